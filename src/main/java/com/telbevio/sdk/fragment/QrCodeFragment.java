/*
 * Shows a QR code image loaded from the URL given in the qr_code_url argument. The support action
 * bar is hidden from onStart to onStop.
 */
package com.telbevio.sdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.ui.PendingImageView;

public class QrCodeFragment extends Fragment
{
  private PendingImageView qrImage;
  private String url;

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    FragmentActivity localContext = getActivity();
    View localView = paramLayoutInflater.inflate(SdkUtils.getLayoutResource(localContext, "qrcode_fragment"), paramViewGroup, false);
    this.qrImage = (PendingImageView)localView.findViewById(SdkUtils.getIdResource(localContext, "qrcode_image"));
    // The URL is cached in setArguments, so arguments must be set before the view is created.
    this.qrImage.setImgUrl(this.url);
    return localView;
  }

  /**
   * The host must be an ActionBarActivity, or the cast here and in onStop throws.
   */
  public void onStart()
  {
    super.onStart();
    ((ActionBarActivity)getActivity()).getSupportActionBar().hide();
  }

  /**
   * This restores the action bar that onStart hid, so the host's bar is visible again once this
   * screen stops.
   */
  public void onStop()
  {
    super.onStop();
    ((ActionBarActivity)getActivity()).getSupportActionBar().show();
  }

  /**
   * This expects a non-null bundle. It copies qr_code_url into a field for onCreateView to use.
   */
  public void setArguments(Bundle paramBundle)
  {
    super.setArguments(paramBundle);
    this.url = paramBundle.getString("qr_code_url");
  }
}

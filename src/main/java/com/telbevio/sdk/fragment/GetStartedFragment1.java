/*
 * Inflates the first onboarding page. It decodes the step_1 drawable, bounded by the current
 * screen width and height, and sets it as the background of the gs_step1_bg view.
 */
package com.telbevio.sdk.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbevio.sdk.BitmapLoader;
import com.telbevio.sdk.SdkUtils;

public class GetStartedFragment1 extends GetStartedBaseFragment
{
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    Context localContext = getActivity();
    DisplayMetrics localDisplayMetrics = getDisplayMetrics();
    View localView = paramLayoutInflater.inflate(SdkUtils.getLayoutResource(localContext, "get_started1"), paramViewGroup, false);
    View localImageView = localView.findViewById(SdkUtils.getIdResource(localContext, "gs_step1_bg"));
    // The screen's pixel dimensions are passed as the target size, together with the options
    // shared from the base class.
    Bitmap localBitmap = BitmapLoader.decodeScaledBitmap(getResources(), localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels, SdkUtils.getDrawableResource(getActivity(), "step_1"), this.options);
    // The bitmap is wrapped with the activity's resources so the drawable uses their display
    // density.
    localImageView.setBackgroundDrawable(new BitmapDrawable(localContext.getResources(), localBitmap));
    return localView;
  }
}

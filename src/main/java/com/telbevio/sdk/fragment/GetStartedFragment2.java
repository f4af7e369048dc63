/*
 * Inflates the second onboarding page. It decodes the step_2 drawable, bounded by the screen's
 * pixel size, and sets it as the background of gs_step2_bg, using the same steps as the first
 * page.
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

public class GetStartedFragment2 extends GetStartedBaseFragment
{
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Context localContext = getActivity();
    DisplayMetrics localDisplayMetrics = getDisplayMetrics();
    View localView = inflater.inflate(SdkUtils.getLayoutResource(localContext, "get_started2"), container, false);
    View localImageView = localView.findViewById(SdkUtils.getIdResource(localContext, "gs_step2_bg"));
    // The screen width and height from getDisplayMetrics serve as the decode target, along with
    // the base class's shared options.
    Bitmap localBitmap = BitmapLoader.decodeScaledBitmap(getResources(), localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels, SdkUtils.getDrawableResource(getActivity(), "step_2"), this.options);
    localImageView.setBackgroundDrawable(new BitmapDrawable(localContext.getResources(), localBitmap));
    return localView;
  }
}

/*
 * Inflates the last onboarding page, with a screen-sized step_3 background and a tap button. The
 * host activity must implement BarClickListener. onAttach enforces this and keeps the reference,
 * and a tap on button_tap is forwarded to the host's onSkipClick with the tapped view.
 */
package com.telbevio.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbevio.sdk.BarClickListener;
import com.telbevio.sdk.BitmapLoader;
import com.telbevio.sdk.SdkUtils;

public class GetStartedFragment3 extends GetStartedBaseFragment
  implements View.OnClickListener
{
  private BarClickListener listener;

  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // The check fails fast at attach time, so a host without BarClickListener never reaches
    // onCreateView.
    if ((activity instanceof BarClickListener))
    {
      this.listener = ((BarClickListener)activity);
      return;
    }
    throw new IllegalArgumentException(activity.getClass().getName() + " should implement " + BarClickListener.class.getName());
  }

  public void onClick(View view)
  {
    // The listener is set in onAttach, so this null check covers a click arriving before
    // attachment.
    if (this.listener != null)
      this.listener.onSkipClick(view);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Context localContext = getActivity();
    View rootLayoutView = inflater.inflate(SdkUtils.getLayoutResource(localContext, "get_started3"), container, false);
    // The fragment itself is the click handler, which routes the tap through onClick to the host.
    rootLayoutView.findViewById(SdkUtils.getIdResource(localContext, "button_tap")).setOnClickListener(this);
    DisplayMetrics localDisplayMetrics = getDisplayMetrics();
    View localImageView = rootLayoutView.findViewById(SdkUtils.getIdResource(localContext, "gs_step3_bg"));
    Bitmap localBitmap = BitmapLoader.decodeScaledBitmap(getResources(), localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels, SdkUtils.getDrawableResource(getActivity(), "step_3"), this.options);
    localImageView.setBackgroundDrawable(new BitmapDrawable(localContext.getResources(), localBitmap));
    return rootLayoutView;
  }
}

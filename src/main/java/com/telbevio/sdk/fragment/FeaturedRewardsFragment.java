/*
 * Shows a strip of featured offers with a progress bar. Styling comes from XML attributes read in
 * onInflate, which runs before onCreateView, so a fragment created in code keeps the defaults.
 * Each onStart sends a BannerSizeRequest whose OffersRequestListener is built with this fragment
 * and its activity. The static getters expose the slider, the progress bar and the title color to
 * code outside the fragment.
 */
package com.telbevio.sdk.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telbevio.sdk.BannerSizeRequest;
import com.telbevio.sdk.OffersRequestListener;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.SdkUtils;

public class FeaturedRewardsFragment extends Fragment {
  /**
   * The array order matters: the switch in onInflate maps positions 0, 1 and 2 to these names, so
   * reordering the array swaps which field each attribute sets.
   */
  private static final String[] attributeNames = { "backgroundColor", "offerTitleColor", "backgroundCompat" };
  /**
   * -1 as an ARGB color int is opaque white, and it is the default when no backgroundColor
   * attribute is given.
   */
  private int backgroundColor = -1;
  private Drawable backgroundDrawable;
  private LinearLayout offersSlider;
  private ProgressBar progress;
  private int offerTitleColor = -1;

  public static ProgressBar getProgress(FeaturedRewardsFragment paramFeaturedRewardsFragment)
  {
    return paramFeaturedRewardsFragment.progress;
  }

  public static LinearLayout getOffersSlider(FeaturedRewardsFragment paramFeaturedRewardsFragment)
  {
    return paramFeaturedRewardsFragment.offersSlider;
  }

  public static int getOfferTitleColor(FeaturedRewardsFragment paramFeaturedRewardsFragment)
  {
    return paramFeaturedRewardsFragment.offerTitleColor;
  }

  public final void setOfferTitleColor(int paramInt)
  {
    this.offerTitleColor = paramInt;
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    FragmentActivity activity = getActivity();
    View view = paramLayoutInflater.inflate(SdkUtils.getLayoutResource(activity, "featured_rewards_fragment"), paramViewGroup, false);
    offersSlider = ((LinearLayout)view.findViewById(SdkUtils.getIdResource(activity, "mainFeaturedOffersSlider")));
    progress = ((ProgressBar)view.findViewById(SdkUtils.getIdResource(activity, "mainFeaturedProgress")));
    // A backgroundCompat drawable takes precedence, and backgroundColor applies only when no
    // drawable was supplied.
    if (this.backgroundDrawable != null)
    {
      view.setBackgroundDrawable(this.backgroundDrawable);
    } else {
        view.setBackgroundColor(this.backgroundColor);
    }
    return view;
  }

  public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState)
  {
    super.onInflate(activity, attrs, savedInstanceState);
    // The attribute ids are resolved by name at runtime instead of through a generated R.styleable
    // array.
    int[] attrIds = SdkUtils.getAttrIds(activity, attributeNames);
    TypedArray styledAttributes = activity.obtainStyledAttributes(attrs, attrIds);
    int N = styledAttributes.getIndexCount();
    for (int i = 0; i < N; i++)
    {
      // getIndex returns a position within attrIds, and only for attributes actually set in XML.
      // For example, a tag that sets only offerTitleColor yields N = 1 and attr = 1.
      int attr = styledAttributes.getIndex(i);
      switch (attr)
      {
      case 0:
        backgroundColor = styledAttributes.getColor(attr, -1);
        break;
      case 1:
        offerTitleColor = styledAttributes.getColor(attr, -1);
        break;
      case 2:
        backgroundDrawable = styledAttributes.getDrawable(attr);
      }
    }
    // The TypedArray must be recycled once it has been read.
    styledAttributes.recycle();
  }

  public void onStart()
  {
    super.onStart();
    FragmentActivity activity = getActivity();
    // A new request is sent each time the fragment starts, so returning to the screen fetches the
    // offers again.
    BannerSizeRequest request = new BannerSizeRequest(10, 0);
    // The banner size is requested as 180 by 144.
    request.setSize(180, 144);
    request.addListener(new OffersRequestListener(this, activity));
    RequestManager.getInstance().sendRequest(request);
  }
}

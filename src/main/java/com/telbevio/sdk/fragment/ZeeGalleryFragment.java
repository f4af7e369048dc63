/*
 * Shows a banner gallery whose height is 40 percent of the shorter screen side. onCreateView sizes
 * and builds the gallery with a default banner, and onStart requests banners for that size.
 * showBanners loads a delivered list into the adapter and starts auto-scrolling on the shared
 * handler, and onStop cancels the scrolling.
 */
package com.telbevio.sdk.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbevio.sdk.BannerLoadTask;
import com.telbevio.sdk.GalleryAdapter;
import com.telbevio.sdk.GalleryAutoScroll;
import com.telbevio.sdk.GalleryItemClickListener;
import com.telbevio.sdk.GalleryRefreshListener;
import com.telbevio.sdk.ImageSize;
import com.telbevio.sdk.OrderBannerRequest;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.ui.ZeeGallery;

import java.util.List;

public class ZeeGalleryFragment
  extends Fragment
{
  /**
   * Replaced on each non-empty banner list, and the previous task is removed from the handler
   * first so an old loop is not left posted.
   */
  private GalleryAutoScroll autoScrollTask;
  private GalleryAdapter adapter;
  /**
   * Set in onCreateView and used for the gallery's layout height, the default banner load and the
   * banner request size.
   */
  private int bannerHeight;
  private ZeeGallery gallery;
  private Handler handler = new Handler();
  private int screenSize;
  
  private int getDefaultBannerId()
  {
    return SdkUtils.getDrawableResource(getActivity(), "default_banner");
  }
  
  public static GalleryAdapter getAdapter(ZeeGalleryFragment paramZeeGalleryFragment)
  {
    return paramZeeGalleryFragment.adapter;
  }
  
  public static void showBanners(ZeeGalleryFragment paramZeeGalleryFragment, List paramList, int paramInt1, int paramInt2)
  {
     // A null list leaves the gallery and any running auto-scroll as they are.
     if (paramList == null) {
       return;
     }
     // The pending scroll is cancelled before the adapter changes, and an empty list then leaves
     // scrolling stopped.
     paramZeeGalleryFragment.handler.removeCallbacks(paramZeeGalleryFragment.autoScrollTask);
     GalleryAdapter adapter = paramZeeGalleryFragment.adapter;
     paramZeeGalleryFragment.getActivity(); 
     adapter.setBanners(paramList, paramInt1, paramInt2);
     if (paramList.size() > 0)
     {
       paramZeeGalleryFragment.autoScrollTask = new GalleryAutoScroll(
           paramZeeGalleryFragment.gallery, paramZeeGalleryFragment.handler);
       paramZeeGalleryFragment.handler.post(paramZeeGalleryFragment.autoScrollTask);
       return;
    }
  }
  
  public static int getScreenSize(ZeeGalleryFragment paramZeeGalleryFragment)
  {
    return paramZeeGalleryFragment.screenSize;
  }
  
  public static int getBannerHeight(ZeeGalleryFragment paramZeeGalleryFragment)
  {
    return paramZeeGalleryFragment.bannerHeight;
  }
  
public void onActivityCreated(Bundle savedInstanceState)
{
  super.onActivityCreated(savedInstanceState);
  // The gallery fills the parent's width and takes the fixed bannerHeight computed in
  // onCreateView.
  android.widget.FrameLayout.LayoutParams localLayoutParams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, this.bannerHeight);
  this.gallery.setLayoutParams(localLayoutParams);
}

public void onConfigurationChanged(Configuration newConfig)
{
  super.onConfigurationChanged(newConfig);
  View localView = getView().getRootView();
  int i = getDefaultBannerId();
  // After a configuration change the default banner is reloaded with the root view's current
  // height where onCreateView passed the screen width; bannerHeight itself is not recomputed.
  new BannerLoadTask(getResources(), this.gallery).execute(new Integer[] { Integer.valueOf(i), 
    Integer.valueOf(localView.getHeight()), Integer.valueOf(this.bannerHeight) });
}

public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
  FragmentActivity localContext = getActivity();
  DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
  // Taking the shorter side keeps the size the same in either orientation: on a 1080 by 1920
  // screen it is 1080, which gives a banner height of 432.
  this.screenSize = Math.min(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
  this.bannerHeight = 
    ((int)(this.screenSize * 0.4F));
  this.gallery = new ZeeGallery(localContext);
  int i = getDefaultBannerId();
  // Loads the default banner drawable at the full screen width and the banner height.
  new BannerLoadTask(getResources(), this.gallery).execute(new Integer[] { Integer.valueOf(i), 
    Integer.valueOf(localDisplayMetrics.widthPixels), Integer.valueOf(this.bannerHeight) });
  this.adapter = new GalleryAdapter(localContext);
  this.gallery.setAdapter(this.adapter);
  this.gallery.setOnItemClickListener(new GalleryItemClickListener(this, localContext));
  return this.gallery;
}

public void onStart()
{
  super.onStart();
  // Runs on every start, so returning to the screen requests the banners again at the size fixed
  // in onCreateView.
  OrderBannerRequest localOrderBannerRequest = new OrderBannerRequest(10, 
    new ImageSize(this.screenSize, this.bannerHeight));
  localOrderBannerRequest.addListener(new GalleryRefreshListener(this));
  RequestManager.getInstance().sendRequest(localOrderBannerRequest);
}

public void onStop()
{
  super.onStop();
  // Stops auto-scrolling while the fragment is stopped; it restarts only when showBanners receives
  // a non-empty list.
  this.handler.removeCallbacks(this.autoScrollTask);
}
}

/*
 * Adapts a Google Mobile Ads interstitial to the SDK's CustomInterstitial contract. load reads the
 * ad unit from the server extras map (paramMap1) and starts an ad request. show displays the ad
 * once it has loaded. invalidate detaches the ad listener. The InterstitialListener stored by load
 * is exposed through the static getListener, so that code outside the class can report results to
 * it.
 */
package com.telbevio.sdk.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telbevio.sdk.AdErrorCode;
import com.telbevio.sdk.CustomInterstitial;
import com.telbevio.sdk.InterstitialAdListener;
import com.telbevio.sdk.InterstitialListener;

import java.util.Map;

public class GooglePlayServicesInterstitial extends CustomInterstitial
{
  private InterstitialListener listener;
  private InterstitialAd interstitial;

  public static InterstitialListener getListener(GooglePlayServicesInterstitial paramGooglePlayServicesInterstitial)
  {
    return paramGooglePlayServicesInterstitial.listener;
  }

  protected final void show()
  {
    // If the ad has not finished loading, show only writes a debug log line and sends no callback.
    if (this.interstitial.isLoaded())
    {
      this.interstitial.show();
      return;
    }
    Log.d("MoPub", "Tried to show a Google Play Services interstitial ad before it finished loading. Please try again.");
  }

  protected final void load(Context paramContext, InterstitialListener paramCustomEventInterstitialListener, Map<String, Object> paramMap, Map<String, String> paramMap1)
  {
    this.listener = paramCustomEventInterstitialListener;
    // Without an adUnitID extra, no ad object is created and the listener gets
    // ADAPTER_CONFIGURATION_ERROR right away.
    if (paramMap1.containsKey("adUnitID"))
    {
      String str = paramMap1.get("adUnitID");
      this.interstitial = new InterstitialAd(paramContext);
      // The ad listener is built around this adapter, so it is attached before loadAd starts the
      // request.
      this.interstitial.setAdListener(new InterstitialAdListener(this));
      this.interstitial.setAdUnitId(str);
      AdRequest localAdRequest = new AdRequest.Builder().build();
      this.interstitial.loadAd(localAdRequest);
      return;
    }
    this.listener.onInterstitialFailed(AdErrorCode.ADAPTER_CONFIGURATION_ERROR);
  }

  protected final void invalidate()
  {
    // The null check covers the case where load failed for lack of an adUnitID and never created
    // the ad.
    if (this.interstitial != null)
      this.interstitial.setAdListener(null);
  }
}

package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the AppLovin ads SDK's interstitial (not served by any registry): its show call,
 * logged under the tag "AppLovin".
 */
public final class AppLovinInterstitialAd {

	private AppLovinInterstitialAd() {
	}

	public static void show(Activity activity) {
		Log.i("AppLovin", "interstitial shown");
	}
}

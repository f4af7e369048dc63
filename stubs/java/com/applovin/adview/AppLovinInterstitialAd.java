package com.applovin.adview;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/**
 * Stand-in for the AppLovin ads SDK's interstitial (not served by any registry): its show call,
 * which shows a plain placeholder on the activity.
 */
public final class AppLovinInterstitialAd {

	private AppLovinInterstitialAd() {
	}

	public static void show(Activity activity) {
		Log.i("AppLovin", "interstitial shown");
		new AlertDialog.Builder(activity).setMessage("AppLovin ad").show();
	}
}

package com.applovin.adview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.HashMap;

/**
 * Stand-in for the AppLovin ads SDK's rewarded video (not served by any registry). preload makes
 * one video ready; show plays a ready one as a plain placeholder: displayed, the reward verified
 * (the video counts as watched), and hidden when the placeholder closes. Without a ready video the
 * reward listener hears that the user saw none.
 */
public final class AppLovinIncentivizedInterstitial {

	private static final String TAG = "AppLovin";
	private AppLovinAd mReady;

	private AppLovinIncentivizedInterstitial() {
	}

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(AppLovinAdLoadListener listener) {
		mReady = new AppLovinAd("incent");
		listener.adReceived(mReady);
	}

	public void show(Activity activity, AppLovinAdRewardListener rewardListener, Object videoListener,
			final AppLovinAdDisplayListener displayListener, Object clickListener) {
		final AppLovinAd ad = mReady;
		mReady = null;
		if (ad == null) {
			Log.i(TAG, "userDeclinedToViewAd");
			rewardListener.userDeclinedToViewAd(null);
			return;
		}
		new AlertDialog.Builder(activity).setMessage("AppLovin video").setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				displayListener.adHidden(ad);
			}
		}).show();
		displayListener.adDisplayed(ad);
		Log.i(TAG, "userRewardVerified " + ad);
		rewardListener.userRewardVerified(ad, new HashMap<String, String>());
	}
}

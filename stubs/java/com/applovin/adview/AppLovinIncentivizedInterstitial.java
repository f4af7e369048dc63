package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.HashMap;

/**
 * Stand-in for the AppLovin ads SDK's rewarded video (not served by any registry). preload makes
 * one video ready; show plays a ready one (displayed, reward verified, hidden) or tells the
 * reward listener that the user saw none.
 */
public final class AppLovinIncentivizedInterstitial {

	private AppLovinAd mReady;

	private AppLovinIncentivizedInterstitial() {
	}

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(AppLovinAdLoadListener listener) {
		mReady = new AppLovinAd("incent");
		if (listener != null) {
			listener.adReceived(mReady);
		}
	}

	public void show(Activity activity, AppLovinAdRewardListener rewardListener, Object videoListener,
			AppLovinAdDisplayListener displayListener, Object clickListener) {
		AppLovinAd ad = mReady;
		mReady = null;
		if (ad == null) {
			rewardListener.userDeclinedToViewAd(null);
			return;
		}
		displayListener.adDisplayed(ad);
		rewardListener.userRewardVerified(ad, new HashMap<String, String>());
		displayListener.adHidden(ad);
	}
}

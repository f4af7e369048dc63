/*
 * Wraps AppLovin ads: init starts the SDK and creates one incentivized interstitial, which
 * cacheRewardedVideo preloads and showRewardedVideo plays. Each time a rewarded video is hidden,
 * PreloadListener requests the next one. The load and reward listeners have empty bodies, so
 * neither the load outcome nor the reward result reaches the game.
 */
package com.telvinix.applovin;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;
import com.telvinix.TelvinixException;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.util.Map;

import org.w3c.dom.Node;

public class AppLovinWrapper extends TelvinixWrapper {
	/**
	 * Created in init; cacheRewardedVideo and showRewardedVideo need init to have run first.
	 */
	private AppLovinIncentivizedInterstitial mIncentInter;

	public AppLovinWrapper(IGameActivity gameActivity, TelvinixTools callback) {
		super(gameActivity, callback);
	}
	
	public void cacheRewardedVideo()
	{
		mIncentInter.preload(mAdLoadListener);
	}

	@Override
	public void init(Node xmlNode) throws TelvinixException {
		try
		{
			AppLovinSdk.initializeSdk(getGameActivity().getActivity());
			mIncentInter = AppLovinIncentivizedInterstitial.create(getGameActivity().getActivity());	
		}
		catch(Exception e)
		{
			// Any SDK failure surfaces as a TelvinixException without its cause.
			throw new TelvinixException();
		}
		
	}

	@Override
	public void load() throws TelvinixException {
	}

	public void showInterstitial() {
		Log.i("AppLovin", "Show Interstitial");
		// Plain interstitials go through the static show call and do not use mIncentInter.
		AppLovinInterstitialAd.show(getGameActivity().getActivity());
	}
	
	public void showRewardedVideo() {
		// mRewardListener and myAdDisplayListener are attached; the other two arguments are passed
		// as null.
		mIncentInter.show(getGameActivity().getActivity(), mRewardListener, null, myAdDisplayListener, null);
	}
	
	/**
	 * Field initializers run during construction, so these listeners exist before init or any show
	 * call, even though they are declared after the methods.
	 */
	private PreloadListener myAdDisplayListener = new PreloadListener();

	// Preloads the next rewarded video once the current one is hidden
	class PreloadListener implements AppLovinAdDisplayListener {

		@Override
		public void adDisplayed(AppLovinAd ad) {
		}

		@Override
		public void adHidden(AppLovinAd ad) {
			mIncentInter.preload(mAdLoadListener);
		}
	}
	
	private AppLovinAdLoadListener mAdLoadListener = new AppLovinAdLoadListener() {

		@Override
		public void adReceived(AppLovinAd ad) {
		}

		@Override
		public void failedToReceiveAd(int errorCode) {
		}
	};
	
	/**
	 * Every reward callback is empty, so verified, rejected, over-quota, failed and declined
	 * outcomes are all ignored.
	 */
	private AppLovinAdRewardListener mRewardListener = new AppLovinAdRewardListener() {

		@Override
		public void userRewardVerified(AppLovinAd ad,
				Map response) {
		}

		@Override
		public void userOverQuota(AppLovinAd ad, Map response) {
		}

		@Override
		public void userRewardRejected(AppLovinAd ad,
				Map response) {
		}

		@Override
		public void validationRequestFailed(AppLovinAd ad, int errorCode) {
		}

		@Override
		public void userDeclinedToViewAd(AppLovinAd ad) {
		}
	};
}

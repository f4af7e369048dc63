/*
 * Bridges the Play Services AdListener events of one GooglePlayServicesInterstitial to that
 * adapter's InterstitialListener. The listener is looked up through the owner at each event rather
 * than being held here.
 */
package com.telbevio.sdk;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.telbevio.sdk.ads.GooglePlayServicesInterstitial;

/**
 * Passes what the Play Services interstitial reports on to the listener of its adapter.
 */
public final class InterstitialAdListener extends AdListener {

	private final GooglePlayServicesInterstitial owner;

	public InterstitialAdListener(GooglePlayServicesInterstitial owner) {
		this.owner = owner;
	}

	@Override
	public void onAdLoaded() {
		GooglePlayServicesInterstitial.getListener(owner).onInterstitialLoaded();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Only no fill keeps its meaning; any other Play Services load error code is reported as
		// NETWORK_INVALID_STATE.
		GooglePlayServicesInterstitial.getListener(owner).onInterstitialFailed(
				errorCode == AdRequest.ERROR_CODE_NO_FILL ? AdErrorCode.NETWORK_NO_FILL : AdErrorCode.NETWORK_INVALID_STATE);
	}

	@Override
	public void onAdOpened() {
		GooglePlayServicesInterstitial.getListener(owner).onInterstitialShown();
	}

	@Override
	public void onAdLeftApplication() {
		// Leaving the app is what counts as the click.
		GooglePlayServicesInterstitial.getListener(owner).onInterstitialClicked();
	}

	@Override
	public void onAdClosed() {
		GooglePlayServicesInterstitial.getListener(owner).onInterstitialDismissed();
	}
}

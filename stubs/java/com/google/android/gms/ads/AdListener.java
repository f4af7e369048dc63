package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' listener (play-services-ads is not served here): every event
 * does nothing unless overridden.
 */
public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}

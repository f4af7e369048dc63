/*
 * The five callbacks a CustomInterstitial fires as its ad loads or fails, then is shown, clicked
 * and dismissed.
 */
package com.telbevio.sdk;

/**
 * Outcome of a CustomInterstitial.
 */
public interface InterstitialListener {

	void onInterstitialLoaded();

	void onInterstitialFailed(AdErrorCode errorCode);

	void onInterstitialShown();

	void onInterstitialClicked();

	void onInterstitialDismissed();
}

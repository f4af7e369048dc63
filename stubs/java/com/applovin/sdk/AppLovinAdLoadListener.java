package com.applovin.sdk;

/**
 * Stand-in for the AppLovin ads SDK's load listener (not served by any registry).
 */
public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}

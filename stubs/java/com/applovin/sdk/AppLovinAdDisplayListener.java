package com.applovin.sdk;

/**
 * Stand-in for the AppLovin ads SDK's display listener (not served by any registry).
 */
public interface AppLovinAdDisplayListener {
	void adDisplayed(AppLovinAd ad);

	void adHidden(AppLovinAd ad);
}

package com.applovin.sdk;

/**
 * Stand-in for the AppLovin ads SDK's ad (not served by any registry): one ad, named by its zone.
 */
public class AppLovinAd {

	private final String mZone;

	public AppLovinAd(String zone) {
		mZone = zone;
	}

	@Override
	public String toString() {
		return "AppLovinAd " + mZone;
	}
}

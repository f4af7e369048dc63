package com.alawar.offerlib.model;

/**
 * Stand-in for the offer framework SDK's session (not served by any registry).
 */
public class AlawarSession {

	private final String mAppId;

	public AlawarSession(String appId) {
		mAppId = appId;
	}

	@Override
	public String toString() {
		return "AlawarSession " + mAppId;
	}
}

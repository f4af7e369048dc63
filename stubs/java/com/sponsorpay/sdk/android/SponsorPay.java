package com.sponsorpay.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the SponsorPay offer wall SDK (not served by any registry): its start call, which
 * sets the app and user that the publisher calls then act for.
 */
public final class SponsorPay {

	private static String sAppId;
	private static String sUserId;

	private SponsorPay() {
	}

	public static void start(String appId, String userId, String securityToken, Context context) {
		sAppId = appId;
		sUserId = userId;
		Log.i("SponsorPay", "start " + appId + " for " + userId);
	}
}

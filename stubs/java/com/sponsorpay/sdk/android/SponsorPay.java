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

	public static synchronized void start(String appId, String userId, String securityToken, Context context) {
		sAppId = appId;
		sUserId = userId;
		Log.i("SponsorPay", "start " + appId + " for " + userId);
	}

	/**
	 * The app and user of the last start, as "appId/userId": the account whose coins the
	 * publisher calls count.
	 */
	public static synchronized String getAccount() {
		return sAppId + "/" + sUserId;
	}

	/**
	 * The user of the last start, whose unlocked items the publisher calls keep.
	 */
	public static synchronized String getUserId() {
		return sUserId;
	}
}

package com.appsflyer;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppsFlyer tracking SDK (not served by any registry): the static calls the
 * project makes. Each call is logged under the tag "AppsFlyer"; nothing is sent anywhere.
 */
public final class AppsFlyerLib {

	private static final String TAG = "AppsFlyer";
	private static String sKey;

	private AppsFlyerLib() {
	}

	public static void setAppsFlyerKey(String key) {
		sKey = key;
	}

	public static void sendTracking(Context context, String appKey) {
		Log.i(TAG, "sendTracking " + appKey + " key=" + sKey);
	}

	public static void sendTrackingWithEvent(Context context, String appKey, String event, String value) {
		Log.i(TAG, "sendTrackingWithEvent " + appKey + " " + event + "=" + value + " key=" + sKey);
	}
}

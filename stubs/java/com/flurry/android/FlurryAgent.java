package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK (not served by any registry): the static calls that the
 * project makes. Each call is logged under the tag "FlurryAgent"; nothing is sent anywhere.
 */
public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession");
	}

	public static void logEvent(String event) {
		Log.i(TAG, "logEvent " + event);
	}

	public static void logEvent(String event, boolean timed) {
		Log.i(TAG, "logEvent " + event + " timed=" + timed);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.i(TAG, "logEvent " + event + " " + params);
	}

	public static void logEvent(String event, Map<String, String> params, boolean timed) {
		Log.i(TAG, "logEvent " + event + " " + params + " timed=" + timed);
	}

	public static void endTimedEvent(String event) {
		Log.i(TAG, "endTimedEvent " + event);
	}

	public static void onEvent(String event) {
		Log.i(TAG, "onEvent " + event);
	}

	public static void onEvent(String event, Map<String, String> params) {
		Log.i(TAG, "onEvent " + event + " " + params);
	}

	public static void setReportLocation(boolean report) {
		Log.i(TAG, "setReportLocation " + report);
	}
}

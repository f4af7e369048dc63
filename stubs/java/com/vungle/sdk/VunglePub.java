package com.vungle.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Vungle video ads SDK (not served by any registry): the calls the project
 * makes. An advert can be displayed once the SDK is initialised and while the app is resumed.
 */
public final class VunglePub {

	private static final String TAG = "Vungle";
	private static String sAppId;
	private static boolean sPaused;

	private VunglePub() {
	}

	public static void init(Context context, String appId) {
		sAppId = appId;
		Log.i(TAG, "init " + appId);
	}

	public static void onPause() {
		sPaused = true;
	}

	public static void onResume() {
		sPaused = false;
	}

	public static boolean displayAdvert() {
		boolean shown = sAppId != null && sAppId.length() > 0 && !sPaused;
		Log.i(TAG, "displayAdvert " + shown);
		return shown;
	}
}

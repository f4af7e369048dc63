package com.vungle.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Vungle video ads SDK (not served by any registry): the calls the project
 * makes. An advert is displayed, as a plain placeholder on the context given to init, once the
 * SDK has an app id and while the app is resumed.
 */
public final class VunglePub {

	private static final String TAG = "Vungle";
	private static Context sContext;
	private static String sAppId;
	private static boolean sPaused;

	private VunglePub() {
	}

	public static void init(Context context, String appId) {
		sContext = context;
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
		if (shown) {
			new AlertDialog.Builder(sContext).setMessage("Vungle video").show();
		}
		return shown;
	}
}

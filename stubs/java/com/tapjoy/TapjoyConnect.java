package com.tapjoy;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tapjoy SDK (not served by any registry): the connect call the project makes.
 * It is logged under the tag "Tapjoy"; nothing is sent anywhere.
 */
public final class TapjoyConnect {

	private TapjoyConnect() {
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.i("Tapjoy", "requestTapjoyConnect " + appId);
	}
}

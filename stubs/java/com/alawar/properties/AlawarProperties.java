package com.alawar.properties;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the publisher's properties library (not served by any registry): the one call the
 * project makes. The publisher id is read from the manifest meta-data "ALAWAR_PID", "" without it.
 */
public final class AlawarProperties {

	private AlawarProperties() {
	}

	public static String getPID(Context context) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object pid = meta != null ? meta.get("ALAWAR_PID") : null;
			return pid != null ? pid.toString() : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}

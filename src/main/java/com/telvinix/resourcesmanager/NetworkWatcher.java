/*
 * Keeps at most one connectivity receiver registered. enable adds it and disable removes it. Each
 * broadcast that reports a live connection calls ResourcesManager.startDownload.
 */
package com.telvinix.resourcesmanager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * While a download runs, starts it again when the connection comes back.
 */
final class NetworkWatcher extends BroadcastReceiver {
	private static NetworkWatcher sWatcher;

	static void disable(Activity activity) {
		if (sWatcher != null) {
			// The receiver is removed through the activity passed in. Clearing sWatcher lets a
			// later enable register a new one.
			activity.unregisterReceiver(sWatcher);
			sWatcher = null;
		}
	}

	static void enable(Activity activity) {
		if (sWatcher == null) {
			sWatcher = new NetworkWatcher();
			activity.registerReceiver(sWatcher, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Needs an active, connected network and a broadcast that does not flag lost connectivity.
		// A missing extra counts as not lost.
		if (info != null && info.isConnected() && !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
			ResourcesManager.startDownload();
		}
	}
}

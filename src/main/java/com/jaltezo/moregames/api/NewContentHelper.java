/*
 * Gets fresh game and news counts from a background service and opens the module's tab screen once
 * they are known. Both public entry points answer at once after a reply has arrived. Before that,
 * the first call starts the service if needed, registers a one-shot broadcast receiver and
 * broadcasts a download request, and later calls only repeat the request. The receiver stores the
 * counts, reports to its callback and to the helper, then unregisters itself. The helper, acting
 * as its own callback, opens the tab chosen by the pending launch value, and a failed module start
 * falls back to a market link.
 */
package com.jaltezo.moregames.api;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.Log;

import com.jaltezo.moregames.activities.MoreGamesTabActivity;
import com.jaltezo.moregames.db.DBManager;
import com.jaltezo.moregames.services.MoreGamesConnectionService;
import com.jaltezo.moregames.utils.ApplicationParams;

import java.util.Calendar;

public class NewContentHelper implements MoreGamesAction {
	private static final String TAG = "NewContentHelper";
	private Context mContext;
	/**
	 * Static, so every helper instance sees the counts written by the latest reply.
	 */
	private static int mGamesAmount;
	private static int mNewsAmount;
	private DBManager mDBManager;
	private DataFromServiceReceiver mConnectionWithService;
	/**
	 * mDataReceived is only ever set to true, so once a reply arrives all later requests are
	 * served from the database.
	 */
	private boolean mInitialized, mDataReceived;
	/**
	 * Null means no module start is waiting for data.
	 */
	private LaunchEnum mLaunchEnum;

	public NewContentHelper(Context c) {
		mContext = c;
		mDBManager = DBManager.getInstance(mContext);
		ApplicationParams.init(mContext);
	}

	/**
	 * Ties pick games, including both counts being -1 before any reply; for example, 3 games and 5
	 * news give the news tab, while 5 and 5 give games.
	 */
	private int getDefaultTargetTabIndex() {
		int gamesCount = getFreshGamesAmount();
		int newsCount = getFreshNewsAmount();
		int res = 0;
		if (gamesCount < newsCount)
			res = MoreGamesTabActivity.NEWS_TAB_INDEX;
		else
			res = MoreGamesTabActivity.GAMES_TAB_INDEX;
		return res;
	}

	private int getFreshGamesAmount() {
		return mDataReceived ? mDBManager.getFreshGamesCount() : -1;
	}

	private int getFreshNewsAmount() {
		int newsFreshCount = -1;
		if (mDataReceived) {
			Calendar c = Calendar.getInstance();
			newsFreshCount = mDBManager.getFreshNewsCount(c.getTimeInMillis());
		}
		return newsFreshCount;
	}

	private void initServiceConnection(MoreGamesAction action) {
		if (!isMyServiceRunning()) {
			Intent myservice = new Intent(mContext.getApplicationContext(),
					MoreGamesConnectionService.class);
			mContext.startService(myservice);
		}

		IntentFilter filter = new IntentFilter(
				"com.elinext.android.alawar.SUBMIT_STATUS");
		mConnectionWithService = new DataFromServiceReceiver(action);
		mContext.registerReceiver(mConnectionWithService, filter);
		// Sent after registering, so the service's reply cannot arrive before the receiver is
		// listening.
		requestRepeatDownload();
		// Stays true until the reply arrives; calls in the meantime re-request the download
		// instead of registering another receiver.
		mInitialized = true;
	}

	private boolean isMyServiceRunning() {
		ActivityManager manager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (MoreGamesConnectionService.class.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	private void requestRepeatDownload() {
		Intent repeatDownload = new Intent(
				"com.elinext.android.alawar.REPEAT_DOWNLOAD");
		mContext.sendBroadcast(repeatDownload);
	}

	private void startGooglePlayMoreGames() {
		Intent activity = new Intent("android.intent.action.VIEW");
		activity.setData(Uri.parse(ApplicationParams.getMoreGamesURL()));

		try {
			mContext.startActivity(activity);
		} catch (ActivityNotFoundException e) {
			Log.i(TAG, "No Market application installed: Stopping module");
		}
	}

	private void startModuleGUI(LaunchEnum launchEnum) {
		Intent launchIntent = new Intent(mContext, MoreGamesTabActivity.class);
		// The switch covers all five values, and a null value throws, which startMoreGamesModule
		// catches.
		int targetPosition = 0;
		switch (launchEnum) {
		case DEFAULT:
			targetPosition = getDefaultTargetTabIndex();
			break;
		case GAMES:
			targetPosition = MoreGamesTabActivity.GAMES_TAB_INDEX;
			break;
		case HOT:
			targetPosition = MoreGamesTabActivity.HOT_TAB_INDEX;
			break;
		case MY_GAMES:
			targetPosition = MoreGamesTabActivity.MY_TAB_INDEX;
			break;
		case NEWS:
			targetPosition = MoreGamesTabActivity.NEWS_TAB_INDEX;
			break;
		}
		launchIntent.putExtra("target_tab", targetPosition);
		mContext.startActivity(launchIntent);
	}

	public void getModuleUpdates(MoreGamesAction action) {
		// Received data is answered at once; otherwise the connection is set up only once, and
		// later calls ask again.
		if (mDataReceived)
			action.processNewData(getFreshGamesAmount(), getFreshNewsAmount());
		else if (!mInitialized)
			initServiceConnection(action);
		else {
			// A receiver set up by a module start reports to this caller instead; the helper is
			// told anyway.
			if (mConnectionWithService.coolAction == this)
				mConnectionWithService.coolAction = action;
			requestRepeatDownload();
		}
	}

	/**
	 * Any exception from these branches, such as a failed receiver registration or activity start,
	 * leads to the market link instead.
	 */
	public void startMoreGamesModule(LaunchEnum updateType) {
		try {
			if (mDataReceived)
				startModuleGUI(updateType);
			else if (!mInitialized) {
				mLaunchEnum = updateType;
				initServiceConnection(this);
			} else {
				// Only the latest requested tab is kept while waiting.
				mLaunchEnum = updateType;
				requestRepeatDownload();
			}
		} catch (Exception e) {
			Log.w(TAG,
					"MoreGamesModule cannot be started, dropping back to market link.");
			startGooglePlayMoreGames();
		}

	}

	private class DataFromServiceReceiver extends BroadcastReceiver {
		private MoreGamesAction coolAction;

		public DataFromServiceReceiver(MoreGamesAction action) {
			coolAction = action;
		}

		@Override
		public void onReceive(Context context, Intent in) {
			Log.i(TAG, "Data received");
			// Missing keys read as 0.
			mNewsAmount = in.getExtras().getInt("news_updates_count");
			mGamesAmount = in.getExtras().getInt("games_updates_count");
			// Set first, so a module opened by a listener below reads the stored counts.
			mDataReceived = true;

			if (coolAction != null)
				coolAction.processNewData(mGamesAmount, mNewsAmount);
			// The helper opens a module start requested while another caller's receiver waited.
			if (coolAction != NewContentHelper.this)
				processNewData(mGamesAmount, mNewsAmount);
			// Unregistering a receiver that is no longer registered throws
			// IllegalArgumentException, which is only logged.
			try {
				mContext.unregisterReceiver(this);
			} catch (IllegalArgumentException e) {
				Log.i(TAG, "Reciever not registered");
			}
			// With mDataReceived already true, later requests skip the service and read the
			// database.
			mInitialized = false;
		}
	}

	/**
	 * The receiver is unregistered only while a request is pending, since after a reply it has
	 * already removed itself.
	 */
	public void stopServiceConnection() {
		if (isMyServiceRunning()) {
			Intent myservice = new Intent(mContext.getApplicationContext(),
					MoreGamesConnectionService.class);
			mContext.stopService(myservice);

		}
		if (mInitialized) {
			mContext.unregisterReceiver(mConnectionWithService);
			// A later request sets up a new connection; a module start that waited is dropped.
			mInitialized = false;
			mLaunchEnum = null;
		}
	}

	// Opens the module once the data requested by startMoreGamesModule arrives
	@Override
	public void processNewData(int gamesAmount, int newsAmount) {
		if (mLaunchEnum != null)
			startModuleGUI(mLaunchEnum);
	}
}

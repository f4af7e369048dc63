/*
 * Offer provider built on the SponsorPay SDK and used through its single instance. openCatalog
 * starts the SDK, opens a currency or unlock offer wall, records the item in sItemsList and starts
 * CheckAsyncTask. That task keeps polling every entry: currency entries ask the currency server
 * for new coins, other entries ask for unlock status, and each gain goes through offerInstalled to
 * the game thread. sIsOfferWallOpen blocks a second wall until handleActivityResult sees request
 * code 255. Currency entries are saved to preferences on destroy and restored by init, which
 * restarts polling when any come back.
 */
package com.telvinix.offers.sponsorpay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.sponsorpay.sdk.android.SponsorPay;
import com.sponsorpay.sdk.android.publisher.AbstractResponse;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.sdk.android.publisher.unlock.SPUnlockResponseListener;
import com.sponsorpay.sdk.android.publisher.unlock.UnlockedItemsResponse;
import com.telvinix.diag.Log;
import com.telvinix.offers.manager.AndroidOffers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SponsorPayOffers extends AndroidOffers {
	/**
	 * Listener for unlock status; every item the response reports as unlocked is passed on with a
	 * count of 1.
	 */
	final class OfferInstallChecker implements SPUnlockResponseListener {
		/**
		 * Item that triggered the check; it is null when the check comes from restoreTransactions.
		 */
		String mCheckedItem;

		public OfferInstallChecker() {
		}
		
		public OfferInstallChecker(String checkedItem) {
			this.mCheckedItem = checkedItem;
		}
		
		@Override
		public void onSPUnlockItemsStatusResponseReceived(UnlockedItemsResponse response) {
			for (UnlockedItemsResponse.Item item : response.getItems().values())
			{
				Log.d(TAG, "Item for unlock: " + item.getId() + ", unlocked: " + item.isUnlocked());
				if (item.isUnlocked()) {
					offerInstalled(item.getId(), 1);
				}
			}
			
		}
		
		@Override
		public void onSPUnlockRequestError(AbstractResponse response) {
			Log.d(TAG, "Error in unlock response: " + response.getErrorMessage());
			
			if (mCheckedItem != null) {
			}
		}		
	}
	
	/**
	 * One entry of the polling list: currency entries use mAppId and mAppName, while item entries
	 * are checked by mItemId.
	 */
	class OffersItem {
		String mAppId;
		String mAppName;
		String mItemId;
		String mItemName;
		boolean mIsCurrency;
		
		OffersItem(String appId, String appName, String itemId, String itemName, boolean isCurrency) {
			mAppId = appId;
			mAppName = appName;
			mItemId = itemId;
			mItemName = itemName;
			mIsCurrency = isCurrency;
		}
	}
	
	/**
	 * Preference key for the saved currency entries, stored as appId,appName pairs joined by
	 * commas.
	 */
	private static final String CURRENCY_TO_REQUEST = "currency_list";
	private static final String PREFERENCES = "sponsor_pay_preferences";
	private static final String PREFERENCES_USER_ID = "user_id";
	private static final String PROPERTY_APP_ID = "sponsor_pay_app_id";
	private static final String PROPERTY_SECURITY_TOKEN = "sponsor_pay_security_token";
	private static final String TAG = "TelvinixSponsorPayWrapper";
	/**
	 * The saved list is read back only when this stamp equals VERSION_VALUE, and openCatalog also
	 * requires callers to pass this value.
	 */
	private static final String VERSION_STAMP = "version";
	private static final String VERSION_VALUE = "20130729";

	/**
	 * Creating the instance runs the constructor, which makes the single CheckAsyncTask; an
	 * AsyncTask can be executed only once.
	 */
	public static SponsorPayOffers instance = new SponsorPayOffers();
	private static int mResumeCount;
	private static String sAppId;
	private static CheckAsyncTask sAsyncTask;
	/**
	 * Milliseconds between polling passes: 3000 after a catalog opens, and back to 10000 after any
	 * reported gain.
	 */
	private static int sCheckInterval = 10000;
	private static Map<String, OffersItem> sItemsList = Collections.synchronizedMap(new HashMap<String, OffersItem>());
	/**
	 * Set when a wall starts, and cleared by request code 255 in handleActivityResult or by
	 * onResume(Activity).
	 */
	private static final AtomicBoolean sIsOfferWallOpen = new AtomicBoolean(false);
	private static String sSecurityToken;
	
	/**
	 * Set from openCatalog's userId parameter; while it is null, getUserID reads or creates the
	 * stored id.
	 */
	private static String sUserId = null;
	
	private SponsorPayOffers() {
		sAsyncTask = new CheckAsyncTask();
	}
	
	private void checkOfferInstall(String item) {
		if (sActivity == null) {
			Log.w(TAG, "openOfferWall(): SponsorPay does not started");
		} else {
			checkOfferInstall(item, getUserID());
		}
	}
	
	private void checkOfferInstall(String offerId, String userId) {
		Log.d(TAG, "check user installments for user id: " + userId);
		SponsorPayPublisher.requestUnlockItemsStatus(sActivity.getApplicationContext(), new OfferInstallChecker(offerId));
	}
	
	/**
	 * A user id from openCatalog takes precedence. Otherwise the id stored in private preferences
	 * is used; when none is stored, one is created (a random UUID in debug mode, the device serial
	 * otherwise) and saved, so later calls and runs get the same value. The stored id is not kept
	 * in sUserId, so each call reads preferences again.
	 */
	private String getUserID() {
		if (sUserId != null) {
			return sUserId;
		}

		String userId = null;
    	SharedPreferences preferences = sActivity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
    	userId = preferences.getString(PREFERENCES_USER_ID, "");
    	if (userId == null || userId.length() == 0) {
	    	if (isDebugMode()) {
	    		userId = UUID.randomUUID().toString(); 
	    	} else {
				userId = android.os.Build.SERIAL;	
	    	}
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(PREFERENCES_USER_ID, userId);
			editor.commit();
			
			Log.d(TAG, "New guid is: " + userId);
    	}
		return userId;
	}
	
	private static boolean isOfferWallOpen() {
		return sIsOfferWallOpen.get();
	}
	
	private static void onOfferWallClosed() {
		Log.d(TAG, "Offerwall closed!");
		
		sIsOfferWallOpen.set(false);
	}
	
	private void onResume(Activity activity) {
		if (sActivity != null) {
			// Only the first call sleeps, for 5 seconds, and only on API level FROYO or below;
			// mResumeCount grows on every call.
			if (mResumeCount++ == 0 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
				}
			}
			onOfferWallClosed();
		}
	}

	private void openCurrencyOfferWall() {
		if (sActivity == null) {
			Log.w(TAG, "openOfferWall(): SponsorPay does not started");
		} else {
			// The flag is set only after the activity starts without throwing, so a failed start
			// leaves a new attempt possible.
			if (isOfferWallOpen()) {
				Log.w(TAG, "OfferWall already open");
			} else {
				try {
					Intent offerWallIntent = SponsorPayPublisher.getIntentForOfferWallActivity(sActivity.getApplicationContext(), true);
					sActivity.startActivityForResult(offerWallIntent, 255);
					sIsOfferWallOpen.set(true);
				}
				catch (Throwable t) {
					Log.e(TAG, "openOfferWall(): can't get intent: " + t.getMessage());
				}
			}
		}
	}
	
	private void openOfferWall(String appId, String appName) {
		if (sActivity == null) {
			Log.w(TAG, "openOfferWall(): SponsorPay does not started");
		} else {
			if (isOfferWallOpen()) {
				Log.w(TAG, "OfferWall already open");
			} else {
				try {
					// The unlock wall is built from the item id and item name that openCatalog
					// passes in.
					Intent offerWallIntent = SponsorPayPublisher.getIntentForUnlockOfferWallActivity(sActivity.getApplicationContext(), appId, appName);
					sActivity.startActivityForResult(offerWallIntent, 255);
					sIsOfferWallOpen.set(true);
				}
				catch (Throwable t) {
					Log.e(TAG, "openOfferWall(): can't get intent: " + t.getMessage());
				}
			}
		}
	}
	
	/**
	 * Called by the polling task for each currency entry. It starts the SDK for that app id with
	 * the current user id, then asks for coins gained since the last request. The delta arrives in
	 * the listener and is reported under the app id.
	 */
	private void requestCurrency(final String id, String name) {
		final String appName = name;
		
		SPCurrencyServerListener listener = new SPCurrencyServerListener()
	    {
	        @Override
	        public void onSPCurrencyDeltaReceived(CurrencyServerDeltaOfCoinsResponse response)
	        {
	            double addedCoins = response.getDeltaOfCoins();
	            
	            Log.v(TAG, "Add " + addedCoins + " to balance. Id: " + id + ". Name: " + appName);
	            
	            offerInstalled(id, addedCoins);
	        }
	        
	        @Override
	        public void onSPCurrencyServerError(CurrencyServerAbstractResponse response)
	        {
	            String errorCodeToDisplay = response.getErrorCode();
	            String errorMessageToDisplay = response.getErrorMessage();

	            Log.e(TAG, "Error has occured. Code:  " 
	            		+ errorCodeToDisplay + ". Message: " + errorMessageToDisplay);
	        }
	    };
	    
	    // A RuntimeException from either call ends this request without a report, and the polling
	    // pass moves on to the next entry.
	    try {
	    	Log.i(TAG, "Request. Id: " + id + ". Name: " + appName);
			SponsorPay.start(id, getUserID(), appName, sActivity.getApplicationContext());
	        SponsorPayPublisher.requestNewCoins(sActivity.getApplicationContext(), listener);
	    } catch (RuntimeException e) {
	    }
	}
	
	private void restoreCurrencies() {
		SharedPreferences preferences = sActivity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
		if (VERSION_VALUE.equals(preferences.getString(VERSION_STAMP, ""))) {
			// Entries are read as id,name pairs, and a list with an odd count is skipped entirely.
			// For example, "a,A,b,B" restores a and b. An empty stored string splits into one
			// element, an odd count, so nothing is restored.
			String currencyList[] = preferences.getString(CURRENCY_TO_REQUEST, "").split(",");
			if (currencyList.length % 2 == 0) {
				for (int i = 0; i < currencyList.length; i += 2) {
					sItemsList.put(currencyList[i], 
							new OffersItem(currencyList[i], currencyList[i + 1], "", "", true));
				}
			}
		}
	}
	
	private void restoreTransactions() {
		checkOfferInstall(null, getUserID());
	}
	
	/**
	 * Only currency entries are saved, so item entries are not kept across a destroy. Entries a/A
	 * and b/B give "a,A,b,B", in map iteration order.
	 */
	private void saveCurrenciesToRestore() {
    	SharedPreferences preferences = sActivity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = preferences.edit();
		String currencies = "";
		Iterator<Map.Entry<String, OffersItem>> iterator = sItemsList.entrySet().iterator();  
		while(iterator.hasNext()) {  
		    Map.Entry<String, OffersItem> entry = iterator.next();  
		    OffersItem offer = entry.getValue();
		    if (offer.mIsCurrency) {
			    if (currencies.length() > 0) {
			    	currencies += ",";
			    }
			    currencies += offer.mAppId + "," + offer.mAppName;
		    }
		}
		editor.putString(CURRENCY_TO_REQUEST, currencies);
		editor.putString(VERSION_STAMP, VERSION_VALUE);
		editor.commit();	
		Log.d(TAG, "Currencies has been saved: " + currencies);
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// 255 is the request code that both walls are started with.
		if (requestCode == 255) {
			onOfferWallClosed();
		}
	}
	
	@Override
	public void init(Map<String, String> params) {
		// Both settings must be found in params or in resources; otherwise findParameter throws
		// before any polling starts.
		sSecurityToken = findParameter(params, PROPERTY_SECURITY_TOKEN);
		sAppId = findParameter(params, PROPERTY_APP_ID);
		// Currencies saved at the last destroy are polled again from the start.
		restoreCurrencies();
		// Polling starts only if saved currencies came back and the task has never run, since a
		// task past PENDING can't be executed again.
		if (!sItemsList.isEmpty() && sAsyncTask.getStatus() == AsyncTask.Status.PENDING) {
			sAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	@Override
	public boolean isAvailable(Map<String, String> map) {
		return true;
	}

	@Override
	protected void offerInstalled(String itemId, double itemsCount) {
		// A gain sets polling back to the slower 10-second interval.
		sCheckInterval = 10000;
		super.offerInstalled(itemId, itemsCount);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	}
	
	@Override
	public void onDestroy() {
		saveCurrenciesToRestore();
	}
	
	@Override
	public void onPause() {
	}
	
	@Override
	public void onRestart() {
		
	}

	@Override
	public void onResume() {
	}
	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onStop() {	
	}

	
	@Override
	public void openCatalog(Map<String, String> params) {
		boolean isCurrency = false;
		// Only the exact string "true" selects the currency wall.
		if (params.get("isCurrency") != null && params.get("isCurrency").compareTo("true") == 0) {
			isCurrency = true;
		}
		String appId = params.get("appId");
		String appName = params.get("appName");
		
		String itemId = params.get("itemId");
		String itemName = params.get("itemName");
		String version = params.get("version");
		String userId = params.get("userId");
		
		if (userId != null && !userId.isEmpty()) {
			sUserId = userId;
		}
		
		// Rejects callers that pass a different version, before the SDK is started.
		if (!VERSION_VALUE.equals(version)) {
			throw new IllegalStateException("Invalid SponsorPay version. Check parameters.");
		}
		
		SponsorPay.start(appId, getUserID(), appName, sActivity.getApplicationContext());
		
		if (isCurrency) {
			openCurrencyOfferWall();
		} else {
			openOfferWall(itemId, itemName);
		}

		// Entries are keyed by app id, so a second catalog for the same app replaces the earlier
		// entry. The entry is added even when the wall did not open.
		sItemsList.put(appId, new OffersItem(appId, appName, itemId, itemName, isCurrency));
		sCheckInterval = 3000;
		// The loop is started only when it is not already running. Once started, it runs until
		// interrupted, so it runs on the pool and leaves the serial executor to other tasks.
		if (sAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
			sAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private class CheckAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Runs until the thread is interrupted; each pass polls every entry and then
				// sleeps for the current interval.
				for (;;) {
					// A catalog opened during the pass waits for it, instead of breaking the iteration.
					synchronized (sItemsList) {
						Iterator<Map.Entry<String, OffersItem>> iterator = sItemsList.entrySet().iterator();  
						while(iterator.hasNext()) {  
						    Map.Entry<String, OffersItem> entry = iterator.next();  
						    OffersItem offer = entry.getValue();  
						    if (offer.mIsCurrency) {
							    requestCurrency(offer.mAppId, offer.mAppName);
						    } else {
						    	checkOfferInstall(offer.mItemId);
						    }
						}
					}
					// The interval is read on every pass, so a change from openCatalog or from a
					// gain applies at the next sleep.
					Thread.sleep(sCheckInterval);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Reached only after an interrupt; no result handler reads the value.
			return null;
		}
	}
}

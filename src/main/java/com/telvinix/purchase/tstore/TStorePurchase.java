/*
 * Adapts the store's in-app purchase library to AndroidPurchase. init reads the aid, purchase id
 * and dialog texts from a map and hands them to TStoreActivity. unlock sets per-item texts and the
 * pid, records PENDING in the private "PurchasingStates" preferences, and posts a launch of
 * TStoreActivity to the main thread. Library callbacks on sClientListener then finish the flow:
 * completion stores PURCHASED, closes the activity and reports success. Errors store AVAILABLE and
 * report failure, and cancel-type callbacks show the activity's cancel notice.
 */
package com.telvinix.purchase.tstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.feelingk.iap.IAPLib;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;
import com.telvinix.PostCallback;
import com.telvinix.diag.Log;
import com.telvinix.purchase.manager.AndroidPurchase;

import java.util.Map;

public class TStorePurchase extends AndroidPurchase {
	/**
	 * States are saved by ordinal (AVAILABLE 0, PENDING 1, PURCHASED 2), so reordering would
	 * change the meaning of values already stored.
	 */
	private enum mStates {
		AVAILABLE,
		PENDING,
		PURCHASED,
	}

	private static final String TAG = "TelvinixTStorePurchase";
	private static final String PROPERTY_PURCHASE_ID = "purchaseId";
	private static final String PROPERTY_AID = "aid";

	private static final String PROPERTY_PURCHASE_TITLE = "purchaseTitle";
	private static final String PROPERTY_PURCHASE_MESSAGE = "purchaseMessage";
	private static final String PROPERTY_CANCEL_TITLE = "cancelTitle";
	private static final String PROPERTY_CANCEL_MESSAGE = "cancelMessage";

	private static final String PURCHASINGSTATES = "PurchasingStates";
	/**
	 * Only one product is tracked at a time, because callbacks and fail all read this, and a new
	 * start overwrites it.
	 */
	private static String sPid;

	public static final TStorePurchase instance = new TStorePurchase();

	/**
	 * The fixed code -1 sets local cancellations apart from the library codes that onError
	 * forwards.
	 */
	public static void fail() {
		instance.onFail(sPid, -1);
	}

	private IAPLib.OnClientListener sClientListener = new IAPLib.OnClientListener() {
		@Override
		public void onDlgAutoPurchaseInfoCancel() {
			Log.w(TAG, "onDlgAutoPurchaseInfoCancel");
			TStoreActivity.showCancelPurchaseDialog();
		}

		@Override
		public void onDlgError() {
			Log.w(TAG, "onDlgError");
			TStoreActivity.setAvailableAndClose();
		}

		@Override
		public void onDlgPurchaseCancel() {
			Log.w(TAG, "onDlgPurchaseCancel");
			TStoreActivity.showCancelPurchaseDialog();
		}

		// Resets the product to AVAILABLE and passes the first code on as the failure code; the
		// activity is not closed here.
		@Override
		public void onError(int i, int j) {
			Log.w(TAG, String.format("onError(%d, %d)", i, j));
			setAvailable(sPid);
			instance.onFail(sPid, i);

			switch (i) {
			}
		}

		@Override
		public void onItemAuthInfo(ItemAuthInfo authInfo) {
			if (authInfo.pToken != null) Log.w("TelvinixTStorePurchase", "item auth token received");
		}

		@Override
		public void onItemPurchaseComplete() {
			Log.w(TAG, "Purchase complete");

			// The state is committed before the close and success calls, and commit is
			// synchronous, so an isPurchased call in the success handler already sees PURCHASED.
			SharedPreferences.Editor editor = sActivity.getSharedPreferences(PURCHASINGSTATES, Context.MODE_PRIVATE).edit();
			editor.putInt(sPid, mStates.PURCHASED.ordinal());
			editor.commit();

			TStoreActivity.close();
			instance.onSuccessfull(sPid);
		}

		@Override
		public Boolean onItemQueryComplete() {
			Log.w(TAG, "onItemQueryComplete");
			return true;
		}

		@Override
		public void onItemUseQuery(ItemUse itemUse) {
		}

		@Override
		public void onJoinDialogCancel() {
			Log.w(TAG, "onJoinDialogCancel");
			TStoreActivity.showCancelPurchaseDialog();
		}

		@Override
		public void onPurchaseDismiss() {
			Log.w(TAG, "onPurchaseDismiss");
			TStoreActivity.showCancelPurchaseDialog();
		}

		@Override
		public void onWholeQuery(ItemAuth[] itemAuth) {
		}
	};

	/**
	 * The activity and callback parameters are not read here. A null or empty purchase id leaves
	 * any pid already set in TStoreActivity in place.
	 */
	private void init(String aid, String purchaseId, Activity activity, PostCallback postCallback, String pTitle, String pMessage, String cTitle, String cMessage) {
		sPid = purchaseId;
		TStoreActivity.initSettings(aid, sClientListener);

		setMessages(pTitle, pMessage, cTitle, cMessage);

		if (purchaseId != null && purchaseId.length() > 0) {
			TStoreActivity.setPid(purchaseId);
		}
	}

	private void setAvailable(String purchaseId) {
		SharedPreferences.Editor editor = sActivity.getSharedPreferences(PURCHASINGSTATES, Context.MODE_PRIVATE).edit();
		editor.putInt(purchaseId, mStates.AVAILABLE.ordinal());
		editor.commit();
	}

	private static void setMessages(String purchaseTitle, String purchaseMessage, String cancelTitle, String cancelMessage) {
		TStoreActivity.setMessages(purchaseTitle, purchaseMessage, cancelTitle, cancelMessage);
	}

	private static void setPid(String purchaseId) {
		sPid = purchaseId;
		TStoreActivity.setPid(purchaseId);
	}

	private static void setPurchaseMessages(String purchaseTitle, String purchaseMessage) {
		TStoreActivity.setPurchaseMessages(purchaseTitle, purchaseMessage);
	}

	/**
	 * Needs sActivity and sPostCallback from the base class. PENDING is written before the launch,
	 * and the Intent is posted to the main thread through sPostCallback.
	 */
	private void start() {
		if (sActivity != null && sPostCallback != null) {
			SharedPreferences.Editor editor = sActivity.getSharedPreferences(PURCHASINGSTATES, Context.MODE_PRIVATE).edit();
			editor.putInt(sPid, mStates.PENDING.ordinal());
			editor.commit();

			sPostCallback.postToMainThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(sActivity, TStoreActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					sActivity.startActivity(intent);
				}
			});
		}
		else {
			Log.w(TAG, "can't start");
		}
	}

	/**
	 * An empty id is rejected before any state is written or the activity is started.
	 */
	private void start(String purchaseId) {
		if (purchaseId == null || purchaseId.length() == 0) {
			Log.e(TAG, "start(pid) : pid is empty");
			return;
		}

		setPid(purchaseId);
		start();
	}

	@Override
	public void consume(String productId) {
		setAvailable(productId);
	}

	@Override
	public void dispose() {
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void init(Map<String, String> map) {
		if (map != null) {
			init(findParameter(map, PROPERTY_AID), findParameter(map, PROPERTY_PURCHASE_ID), sActivity, sPostCallback,
					findParameter(map, PROPERTY_PURCHASE_TITLE), findParameter(map, PROPERTY_PURCHASE_MESSAGE), findParameter(map, PROPERTY_CANCEL_TITLE), findParameter(map, PROPERTY_CANCEL_MESSAGE));
		}
	}

	/**
	 * A missing key defaults to AVAILABLE. For example, a stored 1 (PENDING) is not 2, so it
	 * returns false, as an unknown product does.
	 */
	@Override
	public boolean isPurchased(String productId) {
		SharedPreferences sPref = sActivity.getSharedPreferences(PURCHASINGSTATES, Context.MODE_PRIVATE);
		return sPref.getInt(productId, mStates.AVAILABLE.ordinal()) == mStates.PURCHASED.ordinal();
	}

	@Override
	public void pause() {
	}

	/**
	 * A currency purchase goes through exactly the same flow as unlock.
	 */
	@Override
	public void purchaseCurrency(Map<String, String> param) {
		unlock(param);
	}

	@Override
	public void resume() {
	}

	@Override
	public void unlock(Map<String, String> param) {
		if (param != null) {
			// The messages are set before start, because the activity reads them in onCreate; a
			// missing key gives a null title or message.
			setPurchaseMessages(param.get(TStorePurchase.PROPERTY_PURCHASE_TITLE), param.get(TStorePurchase.PROPERTY_PURCHASE_MESSAGE));
			start(param.get(TStorePurchase.PROPERTY_PURCHASE_ID));
		}
	}
}

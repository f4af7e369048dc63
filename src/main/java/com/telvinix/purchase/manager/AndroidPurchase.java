package com.telvinix.purchase.manager;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.PostCallback;
import com.telvinix.Utils;
import com.telvinix.diag.Log;
import com.telvinix.offers.manager.OffersManager;

import java.util.Map;

/**
 * Base class for one billing provider. A provider registers under a name and then receives the
 * calls that PurchaseManager forwards to it.
 */
public abstract class AndroidPurchase {
	private static final String TAG = "TelvinixAndroidPurchase";

	protected static Activity sActivity;
	protected static PostCallback sPostCallback;

	/**
	 * Looks in params first, then in a string resource with the same name. An empty value counts
	 * as missing. Throws IllegalStateException when neither source gives a non-empty value.
	 */
	protected String findParameter(Map<String, String> params, String parameter) {
		String result = params.get(parameter);
		if (result == null || result.length() == 0) {
			result = Utils.getStringResource(sActivity, parameter);
		}
		if (result == null || result.length() == 0) {
			throw new IllegalStateException(
					"Coudn't find proper purchase parameter. Parameter name: " + parameter);
		}

		return result;
	}

	public abstract void consume(String productId);

	public abstract void dispose();

	public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * The activity and callback are stored before init(params) runs, because findParameter reads
	 * sActivity.
	 */
	public void init(Activity activity, PostCallback callback, Map<String, String> params) {
		sActivity = activity;
		sPostCallback = callback;

		init(params);
	}

	protected abstract void init(Map<String, String> params);

	/**
	 * True for a provider that needs its override class to work.
	 */
	protected boolean isOverrideNecessary() {
		return false;
	}

	public abstract boolean isPurchased(String productId);

	/**
	 * The game hears a failed purchase as OnOfferInstalled(product, 0), posted to the game thread
	 * through this purchase's own callback.
	 */
	protected void onFail(String productId, int code) {
		Log.w(TAG, "Purchase failed: " + productId + ", code " + code);
		purchaseFinished(productId, 0);
	}

	/**
	 * The game hears a purchase as OnOfferInstalled(product, 1), posted to the game thread through
	 * this purchase's own callback.
	 */
	protected void onSuccessfull(String productId) {
		Log.i(TAG, "Purchase successful: " + productId);
		purchaseFinished(productId, 1);
	}

	public abstract void pause();

	public abstract void purchaseCurrency(Map<String, String> params);

	private void purchaseFinished(final String productId, final double count) {
		sPostCallback.postToGameThread(new Runnable() {
			@Override public void run() {
				OffersManager.OnOfferInstalled(productId, count);
			}
		});
	}

	protected void register(String name) {
		PurchaseManager.addPurchaseInstance(name, this);
	}

	public abstract void resume();

	public abstract void unlock(Map<String, String> params);
}

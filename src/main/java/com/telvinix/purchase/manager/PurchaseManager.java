package com.telvinix.purchase.manager;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.PostCallback;
import com.telvinix.purchase.tstore.TStorePurchase;
import com.telvinix.purchase.wizq.WizQPurchase;

import java.util.HashMap;
import java.util.Map;

/**
 * Static front that routes calls to the one billing provider chosen in init. Every call does
 * nothing while no provider is selected.
 */
public final class PurchaseManager {
	private static AndroidPurchase sPurchase;
	private static Map<String, AndroidPurchase> sPurchaseMap = new HashMap<String, AndroidPurchase>();

	static {
		// Providers are added to sPurchaseMap when this class loads, so init can find them under
		// these names.
		TStorePurchase.instance.register("TStore");
		WizQPurchase.instance.register("WizQ");
	}

	private PurchaseManager() {
	}

	public static void addPurchaseInstance(String name, AndroidPurchase purchase) {
		sPurchaseMap.put(name, purchase);
	}

	public static void consume(String productId) {
		if (sPurchase != null) {
			sPurchase.consume(productId);
		}
	}

	public static void dispose() {
		if (sPurchase != null) {
			sPurchase.dispose();
		}
	}

	public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (sPurchase != null) {
			sPurchase.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * An unknown name leaves no provider selected.
	 */
	public static void init(Activity activity, PostCallback callback, String name, Map<String, String> parameters) {
		sPurchase = sPurchaseMap.get(name);
		if (sPurchase != null) {
			sPurchase.init(activity, callback, parameters);
		}
	}

	public static boolean isPurchased(String productId) {
		return sPurchase != null ? sPurchase.isPurchased(productId) : false;
	}

	public static void purchaseCurrency(Map<String, String> params) {
		if (sPurchase != null) {
			sPurchase.purchaseCurrency(params);
		}
	}

	public static void resume() {
		if (sPurchase != null) {
			sPurchase.resume();
		}
	}

	/**
	 * No provider here has a debug mode, so the switch changes nothing.
	 */
	public static void toggleDebugPurchase(boolean debugMode) {
	}

	public static void unlock(Map<String, String> params) {
		if (sPurchase != null) {
			sPurchase.unlock(params);
		}
	}
}

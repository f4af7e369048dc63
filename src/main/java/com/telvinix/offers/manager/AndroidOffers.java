/*
 * Base class for an offer provider. init stores the activity and callback in shared fields, then
 * hands the parameter map to the subclass's own init. A subclass adds itself to OffersManager's
 * registry through register and reads required settings with findParameter. Installed-offer
 * reports are posted to the game thread and forwarded to OffersManager.
 */
package com.telvinix.offers.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvinix.PostCallback;
import com.telvinix.Utils;

import java.util.Map;

public abstract class AndroidOffers {
	protected Activity sActivity;
	protected PostCallback sPostCallback;
	
	private boolean mDebugMode = false;
	
	/**
	 * Looks a value up first in params, then through Utils.getStringResource under the same name.
	 * An empty string counts as missing, so a key mapped to "" still falls through to the
	 * resource. Throws IllegalStateException when neither gives a non-empty value.
	 */
	protected String findParameter(Map<String, String> params, String parameter) {
		String result = params.get(parameter);
		if (result == null || result.length() == 0) {
			result = Utils.getStringResource(sActivity, parameter);
		}
		if (result == null || result.length() == 0) {
			throw new IllegalStateException(
					"Coudn't find proper offer parameter. Parameter name: " + parameter);
		}
		
		return result;
	}
	
	public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

	public void init(Activity activity, PostCallback callback, Map<String, String> params) {
		sActivity = activity;
		sPostCallback = callback;
		
		// The fields are set before the subclass init runs, so that init can already use
		// sActivity, for example through findParameter.
		init(params);
	}
	
	protected abstract void init(Map<String, String> params);
	
	public abstract boolean isAvailable(Map<String, String> map);
	
	protected boolean isDebugMode() {
		return mDebugMode;
	}
	
	/**
	 * The report runs wherever sPostCallback executes game-thread work, not on the caller's
	 * thread.
	 */
	protected void offerInstalled(final String itemID, final double itemsCount) {
		sPostCallback.postToGameThread(new Runnable() {
			@Override public void run() {
				OffersManager.offerInstalled(itemID, itemsCount);
			}
		});	
	}

	public abstract void onCreate(Bundle savedInstanceState);

	public abstract void onDestroy();

	public abstract void onPause();
	
	public abstract void onRestart();

	public abstract void onResume();

	public abstract void onStart();

	public abstract void onStop();

	public abstract void openCatalog(Map<String, String> params);
	
	protected void register(String name) {
		OffersManager.addOffersInstance(name, this);
	}
	
	protected void toggleDebugOffers(boolean debugMode) {
		this.mDebugMode = debugMode;
	}
}

package com.telvinix.offers.getjar;

import android.content.Intent;
import android.os.Bundle;

import com.telvinix.diag.Log;
import com.telvinix.offers.manager.AndroidOffers;

import java.util.Map;

/**
 * Offers provider registered as "GetJar". No GetJar SDK is part of the app, so it has no catalog
 * to open and is never available.
 */
public final class GetJarOffers extends AndroidOffers {
	private static final String TAG = "TelvinixGetJarOffers";

	public static final GetJarOffers instance = new GetJarOffers();

	private GetJarOffers() {
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	protected void init(Map<String, String> params) {
	}

	@Override
	public boolean isAvailable(Map<String, String> map) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onDestroy() {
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
		Log.w(TAG, "GetJar offers are not available");
	}
}

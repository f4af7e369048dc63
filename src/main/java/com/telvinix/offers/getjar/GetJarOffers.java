package com.telvinix.offers.getjar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.getjar.sdk.OfferActivity;
import com.telvinix.offers.manager.AndroidOffers;

import java.util.Map;

/**
 * Singleton registered as "GetJar". openCatalog opens the GetJar SDK's offer screen, and an offer
 * completed there is reported with the item and count the screen returns.
 */
public final class GetJarOffers extends AndroidOffers {
	private static final String PROPERTY_APP_TOKEN = "getjar_app_token";
	private static final int REQUEST_CODE = 256;

	public static final GetJarOffers instance = new GetJarOffers();
	private static String sAppToken;

	private GetJarOffers() {
	}

	/**
	 * Only the offer screen's result counts, and only for a completed offer (RESULT_OK): leaving
	 * the screen without completing one reports nothing.
	 */
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			offerInstalled(data.getStringExtra(OfferActivity.EXTRA_ITEM_ID), data.getDoubleExtra(OfferActivity.EXTRA_COUNT, 0));
		}
	}

	@Override
	protected void init(Map<String, String> params) {
		sAppToken = findParameter(params, PROPERTY_APP_TOKEN);
	}

	@Override
	public boolean isAvailable(Map<String, String> map) {
		return sAppToken != null;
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

	/**
	 * Currency offers use appId and other offers use itemId.
	 */
	@Override
	public void openCatalog(Map<String, String> params) {
		boolean isCurrency = "true".equals(params.get("isCurrency"));
		String itemId = isCurrency ? params.get("appId") : params.get("itemId");
		sActivity.startActivityForResult(OfferActivity.newOfferIntent(sActivity, itemId, isCurrency), REQUEST_CODE);
	}
}

package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.sdk.android.publisher.unlock.SPUnlockResponseListener;

/**
 * Stand-in for the SponsorPay SDK's publisher calls (not served by any registry). The offer walls
 * are the SDK's own screen, named by the intents; no SponsorPay server is reachable from here, so
 * the requests are answered with that error.
 */
public final class SponsorPayPublisher {

	private static final String OFFER_WALL = "com.sponsorpay.sdk.android.publisher.OfferWallActivity";
	private static final String NO_SERVER = "No SponsorPay server is reachable";

	private SponsorPayPublisher() {
	}

	public static Intent getIntentForOfferWallActivity(Context context, boolean shouldStayOpen) {
		return new Intent().setClassName(context, OFFER_WALL).putExtra("EXTRA_SHOULD_STAY_OPEN", shouldStayOpen);
	}

	public static Intent getIntentForUnlockOfferWallActivity(Context context, String unlockItemId, String unlockItemName) {
		return new Intent().setClassName(context, OFFER_WALL).putExtra("UNLOCK_ITEM_ID", unlockItemId).putExtra("UNLOCK_ITEM_NAME", unlockItemName);
	}

	public static void requestNewCoins(Context context, SPCurrencyServerListener listener) {
		listener.onSPCurrencyServerError(new CurrencyServerAbstractResponse("ERROR_NO_SERVER", NO_SERVER));
	}

	public static void requestUnlockItemsStatus(Context context, SPUnlockResponseListener listener) {
		listener.onSPUnlockRequestError(new AbstractResponse(NO_SERVER));
	}
}

package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.sdk.android.SponsorPay;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.sdk.android.publisher.unlock.SPUnlockResponseListener;
import com.sponsorpay.sdk.android.publisher.unlock.UnlockedItemsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SponsorPay SDK's publisher calls (not served by any registry). The offer walls
 * are its OfferWallActivity; what the user completes there is kept in memory, as SponsorPay's
 * server keeps it: the coins earned per account (app and user of SponsorPay.start) and the unlock
 * items per user with their state. requestNewCoins answers the coins earned since the account's
 * last request.
 */
public final class SponsorPayPublisher {

	private static final Map<String, Double> sEarned = new HashMap<String, Double>();
	private static final Map<String, Double> sReported = new HashMap<String, Double>();
	private static final Map<String, Map<String, Boolean>> sItems = new HashMap<String, Map<String, Boolean>>();

	private SponsorPayPublisher() {
	}

	/**
	 * Called by the offer wall when the user completed an offer: coins for a currency wall, the
	 * item for an unlock wall (unlockItemId not null).
	 */
	static synchronized void completeOffer(String account, String userId, String unlockItemId, double coins) {
		if (unlockItemId != null) {
			items(userId).put(unlockItemId, true);
		} else {
			Double earned = sEarned.get(account);
			sEarned.put(account, (earned != null ? earned : 0) + coins);
		}
	}

	public static Intent getIntentForOfferWallActivity(Context context, boolean shouldStayOpen) {
		return new Intent(context, OfferWallActivity.class).putExtra(OfferWallActivity.EXTRA_ACCOUNT, SponsorPay.getAccount())
				.putExtra(OfferWallActivity.EXTRA_USER_ID, SponsorPay.getUserId()).putExtra("EXTRA_SHOULD_STAY_OPEN", shouldStayOpen);
	}

	public static synchronized Intent getIntentForUnlockOfferWallActivity(Context context, String unlockItemId, String unlockItemName) {
		String userId = SponsorPay.getUserId();
		if (!items(userId).containsKey(unlockItemId)) {
			items(userId).put(unlockItemId, false);
		}
		return new Intent(context, OfferWallActivity.class).putExtra(OfferWallActivity.EXTRA_USER_ID, userId)
				.putExtra(OfferWallActivity.EXTRA_UNLOCK_ITEM_ID, unlockItemId).putExtra(OfferWallActivity.EXTRA_UNLOCK_ITEM_NAME, unlockItemName);
	}

	private static Map<String, Boolean> items(String userId) {
		Map<String, Boolean> items = sItems.get(userId);
		if (items == null) {
			items = new HashMap<String, Boolean>();
			sItems.put(userId, items);
		}
		return items;
	}

	public static void requestNewCoins(Context context, SPCurrencyServerListener listener) {
		double delta;
		synchronized (SponsorPayPublisher.class) {
			String account = SponsorPay.getAccount();
			Double earned = sEarned.get(account);
			Double reported = sReported.get(account);
			delta = (earned != null ? earned : 0) - (reported != null ? reported : 0);
			sReported.put(account, earned != null ? earned : 0);
		}
		listener.onSPCurrencyDeltaReceived(new CurrencyServerDeltaOfCoinsResponse(delta));
	}

	public static void requestUnlockItemsStatus(Context context, SPUnlockResponseListener listener) {
		Map<String, UnlockedItemsResponse.Item> result = new HashMap<String, UnlockedItemsResponse.Item>();
		synchronized (SponsorPayPublisher.class) {
			for (Map.Entry<String, Boolean> item : items(SponsorPay.getUserId()).entrySet()) {
				result.put(item.getKey(), new UnlockedItemsResponse.Item(item.getKey(), item.getValue()));
			}
		}
		listener.onSPUnlockItemsStatusResponseReceived(new UnlockedItemsResponse(result));
	}
}

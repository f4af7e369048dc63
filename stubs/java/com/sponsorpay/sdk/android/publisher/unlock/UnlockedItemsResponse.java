package com.sponsorpay.sdk.android.publisher.unlock;

import com.sponsorpay.sdk.android.publisher.AbstractResponse;

import java.util.Map;

/**
 * Stand-in for the SponsorPay SDK's answer with the items of the app and whether each is unlocked
 * (not served by any registry).
 */
public class UnlockedItemsResponse extends AbstractResponse {

	private final Map<String, Item> mItems;

	public UnlockedItemsResponse(Map<String, Item> items) {
		super(null);
		mItems = items;
	}

	public Map<String, Item> getItems() {
		return mItems;
	}

	public static class Item {
		private final String mId;
		private final boolean mUnlocked;

		public Item(String id, boolean unlocked) {
			mId = id;
			mUnlocked = unlocked;
		}

		public String getId() {
			return mId;
		}

		public boolean isUnlocked() {
			return mUnlocked;
		}
	}
}

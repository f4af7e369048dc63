package com.sponsorpay.sdk.android.publisher.unlock;

import com.sponsorpay.sdk.android.publisher.AbstractResponse;

/**
 * Stand-in for the SponsorPay SDK's unlock listener (not served by any registry).
 */
public interface SPUnlockResponseListener {
	void onSPUnlockItemsStatusResponseReceived(UnlockedItemsResponse response);

	void onSPUnlockRequestError(AbstractResponse response);
}

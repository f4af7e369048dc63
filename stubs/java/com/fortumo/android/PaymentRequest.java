package com.fortumo.android;

/**
 * Stand-in for the Fortumo SDK's payment request (not served by any registry).
 */
public final class PaymentRequest {

	final String mServiceId;
	final String mProductName;
	final boolean mConsumable;

	PaymentRequest(String serviceId, String productName, boolean consumable) {
		mServiceId = serviceId;
		mProductName = productName;
		mConsumable = consumable;
	}
}

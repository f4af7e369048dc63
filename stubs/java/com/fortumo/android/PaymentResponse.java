package com.fortumo.android;

/**
 * Stand-in for the Fortumo SDK's payment outcome (not served by any registry): the product it was
 * for.
 */
public final class PaymentResponse {

	private final String mProductName;

	PaymentResponse(String productName) {
		mProductName = productName;
	}

	@Override
	public String toString() {
		return "PaymentResponse " + mProductName;
	}
}

package com.sponsorpay.sdk.android.publisher.currency;

/**
 * Stand-in for the SponsorPay SDK's answer with the coins earned since the last request (not
 * served by any registry).
 */
public class CurrencyServerDeltaOfCoinsResponse extends CurrencyServerAbstractResponse {

	private final double mDelta;

	public CurrencyServerDeltaOfCoinsResponse(double delta) {
		super(null, null);
		mDelta = delta;
	}

	public double getDeltaOfCoins() {
		return mDelta;
	}
}

package com.sponsorpay.sdk.android.publisher.currency;

import com.sponsorpay.sdk.android.publisher.AbstractResponse;

/**
 * Stand-in for the SponsorPay SDK's currency server answer (not served by any registry).
 */
public class CurrencyServerAbstractResponse extends AbstractResponse {

	private final String mErrorCode;

	public CurrencyServerAbstractResponse(String errorCode, String errorMessage) {
		super(errorMessage);
		mErrorCode = errorCode;
	}

	public String getErrorCode() {
		return mErrorCode;
	}
}

package com.sponsorpay.sdk.android.publisher;

/**
 * Stand-in for the SponsorPay SDK's answer (not served by any registry): its error message, null
 * when there was none.
 */
public class AbstractResponse {

	private final String mErrorMessage;

	public AbstractResponse(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
}

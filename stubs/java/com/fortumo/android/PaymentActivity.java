package com.fortumo.android;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Fortumo SDK's payment screen (not served by any registry). No carrier billing
 * is reachable from here, so every payment stays unpaid and ends in onPaymentFailed.
 */
public class PaymentActivity extends Activity {

	protected void makePayment(PaymentRequest request) {
		Log.i("Fortumo", "makePayment " + request.mProductName + " service " + request.mServiceId);
		onPaymentFailed(new PaymentResponse(request.mProductName));
	}

	protected void onPaymentCanceled(PaymentResponse response) {
	}

	protected void onPaymentFailed(PaymentResponse response) {
	}

	protected void onPaymentPending(PaymentResponse response) {
	}

	protected void onPaymentSuccess(PaymentResponse response) {
	}
}

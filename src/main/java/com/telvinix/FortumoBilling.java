/*
 * Runs a Fortumo in-app payment as an Activity and reports the outcome to native code. Call
 * initialize first to store the host callback in a static field. start then launches this activity
 * from the host activity. onCreate builds a non-consumable payment request from manifest meta-data
 * and a product name derived from the package name, then passes it to makePayment. Each result
 * callback posts the matching native method to the game thread through the stored callback, and
 * every result except pending also finishes the activity.
 */
package com.telvinix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alawar.properties.AlawarProperties;
import com.fortumo.android.PaymentActivity;
import com.fortumo.android.PaymentRequestBuilder;
import com.fortumo.android.PaymentResponse;
import com.telvinix.diag.Log;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class FortumoBilling extends PaymentActivity {

	private static final String LOG_TAG = "TelvinixFortumoBilling";
	/**
	 * Shared by start and every instance of the activity; while it is null, start logs and refuses
	 * to launch.
	 */
	private static FortumoBillingCallback sCallback;
	
	/**
	 * Reads a string from the manifest meta-data; the lookup exception propagates to onCreate,
	 * whose catch absorbs it.
	 */
	private String getFortumoInAppSecret() throws PackageManager.NameNotFoundException {
	    return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("FORTUMO_IN_APP_SECRET");
	}

	private String getFortumoServiceID() throws PackageManager.NameNotFoundException {
		return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("FORTUMO_SERVICE_ID");
	}

	public static void initialize(FortumoBillingCallback callback) {
		sCallback = callback;		
	}
	
	static native void onPaymentCanceled();
	static native void onPaymentFailed();
	static native void onPaymentPending();
	static native void onPaymentSuccess();
	
	/**
	 * Returns true once startActivity returns without throwing; returns false when not initialized
	 * or when building or launching the intent fails.
	 */
	public static boolean start() {
		if (sCallback == null) {
			Log.e(LOG_TAG, "Not initialized");
			return false;
		}
		try {
			Intent intent = new Intent(sCallback.getActivity(), FortumoBilling.class);
			intent.putExtra("externalDir",sCallback.getExternalFilesDir());
			sCallback.getActivity().startActivity(intent);
			return true;
		} catch (Exception e) {
			Log.e(LOG_TAG, "Can't start billing activity: " + e.getMessage());
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PaymentRequestBuilder payment = new PaymentRequestBuilder();
		
		try {
			payment.setService(this.getFortumoServiceID(), this.getFortumoInAppSecret());
			
			// The product id is the MD5 of the package name's default-charset bytes, split into
			// two 8-byte halves that are read as unsigned numbers and XORed. For example, halves
			// ending in 01 and 03 with all other bytes zero give 2, written as "2" because
			// toString(16) drops leading zeros.
			MessageDigest md5Digest = MessageDigest.getInstance("MD5");
			byte[] packageNameBytes = getPackageName().getBytes();
			md5Digest.update(packageNameBytes, 0, packageNameBytes.length);
			byte[] md5Array = md5Digest.digest();
			
			byte[] firstArray = new byte[8];
			byte[] secondArray = new byte[8];
			
			for (int i = 0; i < 8; i++) {
				firstArray[i] = md5Array[i];
				secondArray[i] = md5Array[i + 8];
			}
			
			BigInteger id = (new BigInteger(1, firstArray)).xor(new BigInteger(1, secondArray));
			
			// The PID is appended directly after the hex id, with no separator.
			payment.setConsumable(false).setProductName(id.toString(16) + AlawarProperties.getPID(sCallback.getActivity().getApplicationContext()));
		} catch (Exception e) {// do nothing - just call without consumable flag
		}
		// Runs whether or not the try block completed; a failing step skips every later one, so
		// the request may lack the service as well as the product name.
		makePayment(payment.build());
		
		
	}

	@Override
	protected void onPaymentCanceled(PaymentResponse arg0) {
        sCallback.postToGameThread(new Runnable() {
            public void run() {
                onPaymentCanceled();
            }
        });
        finish();
	}

	@Override
	protected void onPaymentFailed(PaymentResponse arg0) {
        sCallback.postToGameThread(new Runnable() {
            public void run() {
                onPaymentFailed();
            }
        });
        finish();		
	}

	@Override
	protected void onPaymentPending(PaymentResponse arg0) {
        sCallback.postToGameThread(new Runnable() {
            public void run() {
                onPaymentPending();
            }
        });
	}

	@Override
	protected void onPaymentSuccess(PaymentResponse arg0) {
        sCallback.postToGameThread(new Runnable() {
            public void run() {
                onPaymentSuccess();
            }
        });
        finish();
	}
	
}

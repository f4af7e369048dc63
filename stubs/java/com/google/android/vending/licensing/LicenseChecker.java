package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for Google Play's License Verification Library (not served by any registry): the
 * licence check. Google Play's licensing service is not part of this machine, so every check is
 * refused (NOT_LICENSED), answered on a thread of its own as the service's answer would be.
 */
public class LicenseChecker {

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	public synchronized void checkAccess(final LicenseCheckerCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				callback.dontAllow(Policy.NOT_LICENSED);
			}
		}, "LicenseChecker").start();
	}
}

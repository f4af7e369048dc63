package com.google.android.vending.licensing;

/**
 * Stand-in for Google Play's License Verification Library (not served by any registry): the
 * answer of a licence check.
 */
public interface LicenseCheckerCallback {
	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}

package com.google.android.vending.licensing;

/**
 * Stand-in for Google Play's License Verification Library (not served by any registry): the
 * policy that keeps a licence answer, and the answer's codes.
 */
public interface Policy {
	int LICENSED = 0x0100;
	int NOT_LICENSED = 0x0231;
	int RETRY = 0x0123;
}

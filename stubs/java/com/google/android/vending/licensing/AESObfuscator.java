package com.google.android.vending.licensing;

/**
 * Stand-in for Google Play's License Verification Library (not served by any registry): the
 * obfuscator keyed by a salt, the app and the device. No answer is ever stored, so it has nothing
 * to obfuscate.
 */
public class AESObfuscator implements Obfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}

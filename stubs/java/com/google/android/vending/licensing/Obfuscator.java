package com.google.android.vending.licensing;

/**
 * Stand-in for Google Play's License Verification Library (not served by any registry): what keeps
 * a policy's stored answer unreadable to others.
 */
public interface Obfuscator {
}

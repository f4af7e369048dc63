package com.telbevio.sdk;

/**
 * How much of the device location SdkUtils.getLastKnownLocation gives: none, or rounded to a given
 * number of decimals.
 */
public enum LocationMode {
    DISABLED,
    TRUNCATED
}

package com.telbevio.sdk;

/**
 * How SdkUtils.getLastKnownLocation gives the location: not at all, or rounded to a precision.
 */
public enum LocationMode {
    DISABLED,
    TRUNCATED
}

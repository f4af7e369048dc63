package com.telbevio.sdk;

/**
 * Log tag of SdkUtils' storage messages.
 */
public final class to {

    public static final String a = "TelbeVioStorage";

    private to() {
    }
}

package com.telbevio.sdk;

/**
 * The log tag of SdkUtils' cache folder messages.
 */
final class to {

    static final String a = "ZRCache";

    private to() {
    }
}

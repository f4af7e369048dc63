package com.telbevio.sdk;

/**
 * The log tag of SdkUtils' cache folder messages.
 */
final class CacheLog {

    static final String TAG = "ZRCache";

    private CacheLog() {
    }
}

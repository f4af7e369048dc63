package com.telbevio.sdk;

/**
 * An HTTP header that SdkUtils reads from a response, by its name.
 */
public interface HeaderKey {

    public String getKey();
}

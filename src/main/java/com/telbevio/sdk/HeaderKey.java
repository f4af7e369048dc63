package com.telbevio.sdk;

/**
 * Name of an HTTP response header that SdkUtils reads.
 */
public interface HeaderKey {

    public String getKey();

}

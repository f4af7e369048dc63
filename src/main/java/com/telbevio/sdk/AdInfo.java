package com.telbevio.sdk;

/**
 * The ad to show ("gad"): its address.
 */
public class AdInfo extends ApiResult {

    String url;

    public final String getUrl() {
        return url;
    }
}

package com.telbevio.sdk;

/**
 * Points the server added since the last call ("gfpu").
 */
public class PushUpdateResponse extends ApiResult {

    int points;

    public final int getPoints() {
        return points;
    }
}

package com.telbevio.sdk;

/**
 * Whether a name is still free ("gln").
 */
public class LoginNameResponse extends ApiResult {

    boolean free;

    public final boolean isFree() {
        return free;
    }
}

package com.telbevio.sdk;

/**
 * The level the server stored ("gsl").
 */
public class SetLevelResponse extends ApiResult {

    int level;

    public final int getLevel() {
        return level;
    }
}

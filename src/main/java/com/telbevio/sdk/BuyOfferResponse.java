package com.telbevio.sdk;

/**
 * Answer to a purchase ("bo"): the purchase code and the points the user has left.
 */
public class BuyOfferResponse extends ApiResult {

    String code;
    int points;

    public final String getCode() {
        return code;
    }

    public final int getPoints() {
        return points;
    }
}

package com.telbevio.sdk;

/**
 * The player's account ("gua"), or a guest's session ("tkn"), kept as JSON in the profile store.
 */
public class UserData extends ApiResult {

    int points;
    int coupons;
    String avatar;
    String token;

    public final int getPoints() {
        return points;
    }

    public final int getCoupons() {
        return coupons;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getToken() {
        return token;
    }
}

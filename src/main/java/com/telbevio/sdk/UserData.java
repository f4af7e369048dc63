package com.telbevio.sdk;

/**
 * The player's account ("gua"), or a guest's session ("tkn"), kept as JSON in the profile store.
 */
public class UserData extends ApiResult {

    int points;
    String avatar;
    String token;

    public final int getPoints() {
        return points;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getToken() {
        return token;
    }
}

package com.telbevio.sdk;

/**
 * The answer to a login ("lgn"): the profile id that later requests send as "_k".
 */
public class ProfileResponse extends ApiResult {

    String profileId;

    public final String getProfileId() {
        return profileId;
    }
}

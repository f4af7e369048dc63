package com.telbevio.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored profile id, profile JSON and user data JSON for one API URL (preferences named after
 * the URL's hash). A null value removes its entry.
 */
public class ProfileStore {

    private final SharedPreferences preferences;

    ProfileStore(Context context, String key) {
        preferences = context.getSharedPreferences("zee_profile_" + Integer.toHexString(key.hashCode()), Context.MODE_PRIVATE);
    }

    public final String getProfileId() {
        return preferences.getString("id", null);
    }

    public final void setProfileId(String id) {
        preferences.edit().putString("id", id).commit();
    }

    public final String getProfileData() {
        return preferences.getString("profile", null);
    }

    public final void setProfileData(String data) {
        preferences.edit().putString("profile", data).commit();
    }

    public final String getUserData() {
        return preferences.getString("user", null);
    }

    public final void setUserData(String data) {
        preferences.edit().putString("user", data).commit();
    }

    public final void clear() {
        preferences.edit().clear().commit();
    }
}

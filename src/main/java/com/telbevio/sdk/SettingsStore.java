/*
 * Stores the subdomain under the key "subdomain" in the private preferences file "zee_settings".
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own settings: the subdomain.
 */
public class SettingsStore {

    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        preferences = context.getSharedPreferences("zee_settings", Context.MODE_PRIVATE);
    }

    public final String getSubdomain() {
        // Null until a subdomain is saved.
        return preferences.getString("subdomain", null);
    }

    public final void setSubdomain(String subdomain) {
        // commit writes at once, blocking the calling thread until the write is done.
        preferences.edit().putString("subdomain", subdomain).commit();
    }
}

package com.telbevio.sdk;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.UUID;

/**
 * The application: keeps the SDK's state for the whole process, the profile stores (one per API
 * URL) and the ad switches.
 */
public class ZeeApplication extends Application {

    private static ZeeApplication instance;

    private final HashMap<String, ProfileStore> profileStores = new HashMap<String, ProfileStore>();
    private final AdSession adSession = new AdSession();

    public static ZeeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public final synchronized ProfileStore getProfileStore(String key) {
        ProfileStore store = profileStores.get(key);
        if (store == null && key != null) {
            store = new ProfileStore(this, key);
            profileStores.put(key, store);
        }
        return store;
    }

    public final AdSession getAdSession() {
        return adSession;
    }

    /**
     * A random id made on first use and kept for the install.
     */
    public static String getAdvertisingId() {
        SharedPreferences preferences = instance.getSharedPreferences("zee_device", MODE_PRIVATE);
        String id = preferences.getString("adid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("adid", id).commit();
        }
        return id;
    }

    public static String getAppVersion() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }
}

package com.telbevio.sdk;

import android.provider.Settings;

/**
 * Ids of this device for the ad server.
 */
public final class DeviceIdentifiers {

    /**
     * Whether the user limits ad tracking.
     */
    public static boolean adValue = false;

    private DeviceIdentifiers() {
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(ZeeApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

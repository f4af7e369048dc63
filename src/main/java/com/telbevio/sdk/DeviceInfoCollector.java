package com.telbevio.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Hands the last known location to its listener when started. Without the location permission or
 * a provider the listener gets nothing.
 */
public class DeviceInfoCollector {

    private final Context context;
    private final LocationListener listener;

    public DeviceInfoCollector(Context context, LocationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    listener.setLocation(location);
                    return;
                }
            }
        } catch (SecurityException e) {
            // no location permission: the meta goes without a location
        }
    }
}

package com.telbevio.sdk;

import android.location.Location;

/**
 * Receives the device's last known location from DeviceInfoCollector.
 */
public interface LocationListener {

    public void setLocation(Location location);
}

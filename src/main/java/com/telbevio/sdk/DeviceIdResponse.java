package com.telbevio.sdk;

/**
 * The server's id for this device ("gdiu").
 */
public class DeviceIdResponse extends ApiResult {

    String deviceId;

    public final String getDeviceId() {
        return deviceId;
    }
}

/*
 * Builds the "gdiu" request, which sends the device id, MAC address and application key together
 * as one ValuesArray under "did", with no profile key or level. It is synchronous, so its response
 * is dispatched on the parsing thread.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class DeviceIdRequest extends BaseRequest
{
    public DeviceIdRequest(String deviceId, String macAddress, String applicationKey)
    {
        requestName = "gdiu";
        responseClass = DeviceIdResponse.class;
        needsKey = false;
        needsLevel = false;
        synchronous = true;
        try {
            ValuesArray deviceArray = new ValuesArray(deviceId, macAddress, applicationKey);
            params.put("did", deviceArray);
        } catch (JSONException e) {

        }
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

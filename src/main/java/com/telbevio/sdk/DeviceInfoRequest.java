package com.telbevio.sdk;

import android.content.res.Configuration;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object with the helpers that requests use to fill it: the params of every request, and
 * the "meta" object of device details that RequestManager builds at send time.
 */
public class DeviceInfoRequest extends JSONObject {

    public DeviceInfoRequest() {
    }

    /**
     * Any of the sources may be null; its fields are then left out.
     */
    public DeviceInfoRequest(DisplayMetrics displayMetrics, Configuration configuration, WifiInfo wifiInfo,
            TelephonyManager telephonyManager, Integer networkType, Location location) {
        try {
            if (displayMetrics != null) {
                put("dsp", new ValuesArray(displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.densityDpi));
            }
            put("tz", TimeZone.getDefault().getID());
            if (configuration != null && configuration.locale != null) {
                put("dl", configuration.locale.getLanguage());
            }
            if (networkType != null) {
                put("ct", networkType.intValue());
            }
            if (telephonyManager != null) {
                put("cr", telephonyManager.getNetworkOperatorName());
            }
            if (wifiInfo != null) {
                put("ws", wifiInfo.getSSID());
            }
            if (location != null) {
                put("loc", new ValuesArray(location.getLatitude(), location.getLongitude()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Width and height go under "is" as {"w":..,"h":..}.
     */
    public final void putImageSize(int w, int h) {
        putImageSize("is", new ImageSize(w, h));
    }

    public final void putImageSize(ImageSize size) {
        putImageSize("is", size);
    }

    public final void putImageSize(String key, ImageSize size) {
        try {
            JSONObject json = new JSONObject();
            json.put("w", size.w);
            json.put("h", size.h);
            put(key, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Width, height and density, or none before the display is known.
     */
    public final Object[] getDisplay() {
        ValuesArray display = (ValuesArray) opt("dsp");
        if (display == null) {
            return new Object[0];
        }
        Object[] values = new Object[display.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = display.opt(i);
        }
        return values;
    }

    public final String getTimeZone() {
        return optString("tz", null);
    }

    public final String getLanguage() {
        return optString("dl", null);
    }

    public final int getConnectionType() {
        return optInt("ct", -1);
    }

    public final String getCarrier() {
        return optString("cr", null);
    }
}

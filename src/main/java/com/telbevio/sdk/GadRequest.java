/*
 * Builds the "gad" request. The constructor fills in the device and advertising ids, the formats
 * html/js/mraid, the app version, the device maker/model/product and the user agent. setMeta also
 * copies display, time zone, language, connection type and carrier into params. The key and the
 * group are both sent.
 */
package com.telbevio.sdk;

import android.os.Build;
import android.util.Log;

import org.json.JSONException;

public final class GadRequest extends BaseRequest
{
    public GadRequest()
    {
        try {
            params.put("_d", DeviceIdentifiers.getDeviceId());
            params.put("sid", "YOUR_AD_SITE_ID");
            params.put("adi", ZeeApplication.getAdvertisingId());

            String[] arr = new String[]{"html", "js", "mraid"};
            StringArray array = new StringArray(arr);
            params.put("ats", array);

            params.put("fa", DeviceIdentifiers.adValue);
            params.put("ft", true);
            params.put("av", ZeeApplication.getAppVersion());
            // Joins three fields with commas, for example "Maker,Model,Product".
            params.put("adn", new StringBuilder(String.valueOf(Build.MANUFACTURER)).append(",").append(Build.MODEL).append(",").append(Build.PRODUCT).toString());

            String str = ZeeApplication.getUserAgent();
            params.put("bua", str);
        } catch (JSONException e) {
            Log.e("ZRRequest", "gad initialization error:" + e.toString());
        }
        requestName = "gad";
        responseClass = AdInfo.class;
        needsKey = true;
        needsGroup = true;
    }

    @Override
    public final void setMeta(DeviceInfoRequest metaData)
    {
        // The meta object is stored first, so toJson still writes it, and the same fields also
        // appear inside params.
        super.setMeta(metaData);
        try {
            ValuesArray display = new ValuesArray(metaData.getDisplay());
            this.params.put("dsp", display);

            this.params.put("tz", metaData.getTimeZone());

            this.params.put("dl", metaData.getLanguage());

            this.params.put("ct", metaData.getConnectionType());

            this.params.put("cr", metaData.getCarrier());
        } catch (JSONException e) {
            Log.e("ZRRequest", "gad.addMetaData() error:" + e.toString());
        }
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

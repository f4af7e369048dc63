/*
 * Builds the "gdg" request: the constructor puts "l" = 10 and "s" = 0, and setSize stores a
 * width/height object under "is". isValid accepts every state of this request.
 */
package com.telbevio.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdSizeRequest extends BaseRequest
{
    public AdSizeRequest(int adSizeWidth, int adSizeHeight)
    {
        try {
            params.put("l", 10);
            params.put("s", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These assignments run after BaseRequest's constructor has called init(), which this
        // class leaves empty, so they override its defaults.
        requestName = "gdg";
        responseClass = AdSizeResponse.class;
        needsKey = false;
        needsGroup = true;
    }

    public final void setSize(int width, int height)
    {
        String jsonBuilder = "{w:" + 142 + "" +
                ",h:" + 142 + "}";
        JSONObject json = null;
        try {
            json = new JSONObject(jsonBuilder);
            params.put("is", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

/*
 * Builds the "gur" request parsed into UserRecordResponse, with "l" and "s" set by the constructor
 * and an optional "is" width/height object from setRecordSize.
 */
package com.telbevio.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserRecordRequest extends BaseRequest
{
    /**
     * l goes under "l" and size under "s".
     */
    public UserRecordRequest(int l, int size)
    {
        try {
            params.put("l", l);
            params.put("s", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestName = "gur";
        responseClass = UserRecordResponse.class;
        // needsKey keeps its default, so prepareParams adds "_k" whenever a profile id exists.
        needsLevel = false;
    }

    /**
     * For example, 64 and 48 give {"w":64,"h":48}, and negative values parse the same way.
     */
    public final void setRecordSize(int w, int h)
    {
        // Parsed by org.json into {"w":w,"h":h}, replacing any earlier "is".
        String jsonBuilder = "{w:" + w + "" +
                ",h:" + h + "}";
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

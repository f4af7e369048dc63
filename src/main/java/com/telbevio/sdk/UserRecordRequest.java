package com.telbevio.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserRecordRequest extends BaseRequest
{
    /**
     * "l" is fixed at 7 and size goes under "s".
     */
    public UserRecordRequest(int l, int size)
    {
        try {
            params.put("l", 7);
            params.put("s", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestName = "gur";
        responseClass = UserRecordResponse.class;
        needsLevel = false;
    }

    public final void setRecordSize(int w, int h)
    {
        // Parsed by org.json into {"w":128,"h":128}, replacing any earlier "is".
        String jsonBuilder = "{w:" + 128 + "" +
                ",h:" + 128 + "}";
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

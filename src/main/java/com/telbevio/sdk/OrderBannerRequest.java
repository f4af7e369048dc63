/*
 * Builds the "gob" request with "l" = 10 and an "is" object made from the size, parsed into
 * OrderBannerResponse.
 */
package com.telbevio.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderBannerRequest extends BaseRequest
{
    public OrderBannerRequest(int l, ImageSize size)
    {
        try {
            params.put("l", 10);
            // A size of 320 by 50 gives {"w":320,"h":50}. A null size throws NullPointerException,
            // which this catch does not handle.
            String jsonBuilder = "{w:" + size.w + "" +
                    ",h:" + size.h + "}";
            JSONObject json = new JSONObject(jsonBuilder);
            params.put("is", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestName = "gob";
        responseClass = OrderBannerResponse.class;
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

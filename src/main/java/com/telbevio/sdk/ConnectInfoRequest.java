/*
 * Builds the "gcn" request for an id under "ci", parsed into CardEvent, and never sends the level.
 * setConnectInfo stores an image size under "cis", while addConnectInfo uses the one-argument
 * putImageSize.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class ConnectInfoRequest extends BaseRequest
{
    public ConnectInfoRequest(int id)
    {
        try {
            params.put("ci", id);
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        requestName = "gcn";
        responseClass = CardEvent.class;
        needsLevel = false;
    }

    public final void setConnectInfo(ImageSize imageSize)
    {
        params.putImageSize("cis", imageSize);
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }

    public final void addConnectInfo(ImageSize imageSize)
    {
        params.putImageSize(imageSize);
    }
}

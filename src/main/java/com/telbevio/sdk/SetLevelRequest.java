/*
 * Builds the "gsl" request. needsLevel is off, so prepareParams never overwrites the "_l" count
 * that setLevelCount writes, and no profile key is sent.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class SetLevelRequest extends BaseRequest
{
    public SetLevelRequest()
    {
        requestName = "gsl";
        responseClass = SetLevelResponse.class;
        needsKey = false;
        needsLevel = false;
    }

    public final void setLevelCount(int levelCount)
    {
        try {
            params.put("_l", levelCount);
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

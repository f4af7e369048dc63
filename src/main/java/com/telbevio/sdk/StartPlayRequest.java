/*
 * Builds the synchronous "gsp" request. Its StartPlayResponse is dispatched on the parsing thread,
 * and no level is sent.
 */
package com.telbevio.sdk;

public class StartPlayRequest extends BaseRequest
{
    public StartPlayRequest()
    {
        requestName = "gsp";
        responseClass = StartPlayResponse.class;
        needsLevel = false;
        synchronous = true;
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

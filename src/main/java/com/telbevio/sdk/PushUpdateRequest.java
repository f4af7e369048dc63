/*
 * Builds the parameterless "gfpu" request for PushUpdateResponse, sending neither profile key nor
 * level.
 */
package com.telbevio.sdk;

public final class PushUpdateRequest extends BaseRequest
{
    public PushUpdateRequest()
    {
        requestName = "gfpu";
        responseClass = PushUpdateResponse.class;
        needsKey = false;
        needsLevel = false;
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

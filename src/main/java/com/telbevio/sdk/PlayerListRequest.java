/*
 * Builds the parameterless "gpl" request answered by PlayerListResponse, sending neither profile
 * key nor level.
 */
package com.telbevio.sdk;

public final class PlayerListRequest extends BaseRequest
{
    public PlayerListRequest()
    {
        this.needsKey = false;
        this.needsLevel = false;
        this.requestName = "gpl";
        this.responseClass = PlayerListResponse.class;
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

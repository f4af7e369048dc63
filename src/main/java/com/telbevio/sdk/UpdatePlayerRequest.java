/*
 * Builds the "gup" request parsed into PlayerProfile, sending the profile key but not the level.
 */
package com.telbevio.sdk;

public final class UpdatePlayerRequest extends BaseRequest
{
    public UpdatePlayerRequest()
    {
        requestName = "gup";
        needsLevel = false;
        responseClass = PlayerProfile.class;
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

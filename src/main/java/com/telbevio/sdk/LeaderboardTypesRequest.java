/*
 * Builds the "glt" request, which has no parameters, profile key or level and is answered by
 * LeaderboardTypesResponse.
 */
package com.telbevio.sdk;

public final class LeaderboardTypesRequest extends BaseRequest
{
    public LeaderboardTypesRequest()
    {
        requestName = "glt";
        responseClass = LeaderboardTypesResponse.class;
        needsKey = false;
        needsLevel = false;
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

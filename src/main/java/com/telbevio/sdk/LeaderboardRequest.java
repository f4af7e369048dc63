/*
 * Builds the "ggl" leaderboard request with "l" = 20 and the mini avatar size, parsed into
 * LeaderboardResponse, sending neither the profile key nor the level.
 */
package com.telbevio.sdk;

import java.util.Arrays;

import org.json.JSONException;

public final class LeaderboardRequest extends BaseRequest
{
    public LeaderboardRequest(int id, ImageSize miniAvatarSize)
    {
        try {
            params.put("l", 20);
            params.putImageSize(miniAvatarSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestName = "ggl";
        responseClass = LeaderboardResponse.class;
        needsLevel = false;
        needsKey = false;

        // the group is sent only when the global leaderboard feature is not listed
        needsGroup = !Arrays.asList(GameSettings.getInstance().features).contains("global_leaderboard");
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

/*
 * Builds the "ggm" request for a game id under "gi", parsed into Game, without the profile key.
 * setGameMenu stores an image size under "sis", and the level is sent when it is non-zero.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class GameMenuRequest extends BaseRequest
{
    public GameMenuRequest(int id)
    {
        try
        {
            params.put("gi", id);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        requestName = "ggm";
        responseClass = Game.class;
        needsKey = false;
    }

    public final void setGameMenu(ImageSize size)
    {
        params.putImageSize("sis", size);
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

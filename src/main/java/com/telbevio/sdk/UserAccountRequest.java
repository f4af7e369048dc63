/*
 * Builds the "gua" request parsed into UserData, passing 110 by 110 to putImageSize and sending no
 * level.
 */
package com.telbevio.sdk;

public final class UserAccountRequest extends BaseRequest
{
    public UserAccountRequest()
    {
        requestName = "gua";
        responseClass = UserData.class;
        needsLevel = false;
        params.putImageSize(110, 110);
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

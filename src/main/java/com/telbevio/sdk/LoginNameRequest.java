/*
 * Builds the "gln" request with the name under "n", parsed into LoginNameResponse, without key or
 * level. A null name leaves "n" absent.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class LoginNameRequest extends BaseRequest
{
    public LoginNameRequest(String name)
    {
        try {
            this.params.put("n", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.needsKey = false;
        this.needsLevel = false;
        this.requestName = "gln";
        this.responseClass = LoginNameResponse.class;
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

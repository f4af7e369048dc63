/*
 * Builds the "gmpo" request. init(), run by BaseRequest's constructor, sets its name, response
 * type and key flag before this constructor puts "l" = 10 and "s" = 0.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class MpoBannerRequest extends BaseRequest
{
    public MpoBannerRequest(int w, int h)
    {
        super();

        try {
            this.params.put("l", 10);
            this.params.put("s", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setSize(final int w, final int h)
    {
        params.putImageSize(180, 144);
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }

    @Override
    protected final void init()
    {
        requestName = "gmpo";
        responseClass = MpoBannerResponse.class;
        // Registration is read once, when the request is constructed.
        needsKey = RegistrationChecker.isRegistered();
    }
}

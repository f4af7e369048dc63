/*
 * Builds the "gfo" request. Its name, response type and key flag come from init(), which
 * BaseRequest's constructor calls before this constructor puts "l" = 10 and "s" = 0.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class BannerSizeRequest extends BaseRequest
{
    public BannerSizeRequest(final int w, final int h)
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
        this.params.putImageSize(180, 144);
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }

    @Override
    protected final void init()
    {
        requestName = "gfo";
        responseClass = BannerSizeResponse.class;
        // Registration is checked once, at construction; prepareParams later reads only this
        // stored flag.
        needsKey = RegistrationChecker.isRegistered();
    }
}

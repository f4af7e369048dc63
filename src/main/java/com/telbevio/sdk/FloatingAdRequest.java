/*
 * Builds the "gfl" request, parsed into CardData. Its init() always sends the group, and sends the
 * profile key only if RegistrationChecker reports registration at construction.
 */
package com.telbevio.sdk;

public final class FloatingAdRequest extends BaseRequest
{
    public final void setFloatPosition(int w, int h)
    {
        params.putImageSize(w, h);
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }

    @Override
    protected final void init()
    {
        requestName = "gfl";
        responseClass = CardData.class;
        needsGroup = true;
        needsKey = RegistrationChecker.isRegistered();
    }
}

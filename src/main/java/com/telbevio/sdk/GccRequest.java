/*
 * Builds the "gccl" request, which has no parameters of its own and no profile key but still sends
 * the level.
 */
package com.telbevio.sdk;

public final class GccRequest extends BaseRequest
{
    public GccRequest()
    {
        requestName = "gccl";
        responseClass = GccResponse.class;
        needsKey = false;
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

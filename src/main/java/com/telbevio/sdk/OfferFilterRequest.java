/*
 * Builds the parameterless "gof" request for FilterResponse, sending the level but no profile key.
 */
package com.telbevio.sdk;

public final class OfferFilterRequest extends BaseRequest
{
    public OfferFilterRequest()
    {
        requestName = "gof";
        responseClass = FilterResponse.class;
        needsKey = false;
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

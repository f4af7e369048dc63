/*
 * Builds the parameterless "goc" request for OfferCategoriesResponse, sending the level but no
 * profile key.
 */
package com.telbevio.sdk;

public final class OfferCategoriesRequest extends BaseRequest
{
    public OfferCategoriesRequest()
    {
        requestName = "goc";
        responseClass = OfferCategoriesResponse.class;
        needsKey = false;
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

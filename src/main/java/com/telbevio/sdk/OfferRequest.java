/*
 * Builds the "gor" request for one offer id under "i", parsed into Offer, without the profile key.
 * setOfferInfo passes an image size to putImageSize.
 */
package com.telbevio.sdk;

import org.json.JSONException;

public final class OfferRequest extends BaseRequest
{
    public OfferRequest(int id)
    {
        try {
            params.put("i", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestName = "gor";
        responseClass = Offer.class;
        needsKey = false;
    }

    public final void setOfferInfo(ImageSize imageSize)
    {
        params.putImageSize(imageSize);
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

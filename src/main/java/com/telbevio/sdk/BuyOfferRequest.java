package com.telbevio.sdk;

import org.json.JSONException;

/**
 * Buys an offer with the user's points ("bo"): the offer id goes under "i". The server answers
 * the purchase code, or an error when the points are short or the offer is sold out.
 */
public final class BuyOfferRequest extends BaseRequest
{
    public BuyOfferRequest(int offerId)
    {
        try {
            params.put("i", offerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestName = "bo";
        responseClass = BuyOfferResponse.class;
        needsLevel = false;
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }
}

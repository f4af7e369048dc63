package com.telbevio.sdk;

import org.json.JSONException;

public final class InGamePurchaseRequest extends BaseRequest
{
    public InGamePurchaseRequest(int offerId, int purchaseType)
    {
        try {
            params.put("p", offerId);
            params.put("t", purchaseType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }

    /**
     * Runs before the constructor body. The request is synchronous, so the plain ApiResult is
     * dispatched on the parsing thread; "g" is always added.
     */
    @Override
    protected final void init()
    {
        requestName = "igp";
        responseClass = ApiResult.class;
        needsLevel = false;
        needsGroup = true;
        synchronous = true;
    }
}

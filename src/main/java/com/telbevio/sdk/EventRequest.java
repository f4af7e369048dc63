package com.telbevio.sdk;

import org.json.JSONException;

public final class EventRequest extends BaseRequest
{
    public EventRequest(int points, int time)
    {
        try {
            params.put("p", points);
            params.put("t", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An amount event ("ams"): a named amount, e.g. a purchase sum.
     */
    public EventRequest(String name, double amount)
    {
        requestName = "ams";
        try {
            params.put("n", name);
            params.put("a", amount);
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
     * dispatched on the executor's thread; "g" is always added, as RequestManager prepares it too.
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

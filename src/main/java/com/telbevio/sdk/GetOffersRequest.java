/*
 * Builds the "gos" offers request, parsed into GetOffersResponse. The constructor puts "l" = 10
 * and "o" = offer_types, and the setters add the count, last completion, bundle ids, types, sort
 * pairs and sources. Each JSON error is logged at debug level and not rethrown.
 */
package com.telbevio.sdk;

import android.util.Log;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetOffersRequest extends BaseRequest
{
    public GetOffersRequest(int offer_count, int offer_types)
    {
        try
        {
            params.put("l", 10);
            params.put("o", offer_types);
        }
        catch (JSONException e)
        {
            Log.d("ZRGetOffersRequest", e.toString());
        }
        this.requestName = "gos";
        this.responseClass = GetOffersResponse.class;
    }

    public final void setCount(int offerCount)
    {
        try
        {
            this.params.put("c", offerCount);
        }
        catch (JSONException e)
        {
            Log.d("ZRGetOffersRequest", e.toString());
        }
    }

    public final void setLastCompletion(int lastCompletionType, int lastCompletionId)
    {
        try
        {
            // org.json accepts the unquoted keys, so type 3 and id 7 give {"t":3,"i":7} under
            // "lc".
            String jsonBuilder = "{t:" + "" + lastCompletionType + "" +
                    ",i:" + "" + lastCompletionId + "}";
            JSONObject json = new JSONObject(jsonBuilder);
            this.params.put("lc", json);
        }
        catch (JSONException e)
        {
            Log.d("ZRGetOffersRequest", e.toString());
        }
    }

    public final void setBundleIds(Collection<Integer> ids)
    {
        try
        {
            // The array follows the collection's iteration order, and an empty collection sends
            // [].
            JSONArray tempJson = new JSONArray(ids);
            this.params.put("b", tempJson);
        }
        catch (JSONException e)
        {
            Log.d("ZRGetOffersRequest", e.toString());
        }
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }

    /**
     * Passes sortOptionId and order straight to putImageSize.
     */
    public final void addPair(int sortOptionId, int order)
    {
        this.params.putImageSize(sortOptionId, order);
    }

    public final void setTypes(Collection<Integer> ids)
    {
        try
        {
            JSONArray array = new JSONArray(ids);
            this.params.put("tp", array);
        }
        catch(JSONException e)
        {
            Log.d("ZRGetOffersRequest", e.toString());
        }
    }

    public final void setSources(Collection<SortOption> sortOptions)
    {
        try
        {
            for (SortOption sortOption : sortOptions)
            {
                // accumulate adds to "s" rather than replacing it. Ids 4 then 9 give "s":4, then
                // "s":[4,9], and a second call to setSources keeps appending. An empty collection
                // leaves "s" unchanged.
                this.params.accumulate("s", sortOption.getId());
            }
        }
        catch (JSONException e)
        {
            Log.d("ZRGetOffersRequest", e.toString());
        }
    }
}

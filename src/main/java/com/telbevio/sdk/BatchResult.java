package com.telbevio.sdk;

import org.json.JSONObject;

/**
 * The answer to an EventBatch: the whole answer object, read per request by getResult. A batch
 * that failed gives each request its error code.
 */
public class BatchResult extends ApiResult {

    private transient JSONObject json;

    @Override
    public void parse(JSONObject json) {
        this.json = json;
        JSONObject own = json.optJSONObject(getRequestName());
        if (own != null) {
            super.parse(json);
        }
    }

    public final ApiResult getResult(BaseRequest request) {
        JSONObject source = isSuccess() ? json : request.buildErrorJson(getErrorCode());
        try {
            ApiResult result = request.getResponseClass().newInstance();
            result.setRequestName(request.getRequestName());
            result.parse(source);
            return result;
        } catch (InstantiationException e) {
            throw new RequestException(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new RequestException(e.getMessage());
        }
    }
}

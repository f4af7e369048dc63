package com.telbevio.sdk;

/**
 * Receives the outcome of a request, success or failure, as an ApiResult.
 */
public interface RequestCallback {

    public void onSuccess(ApiResult result);

    public void onFailure(ApiResult result);

}

/*
 * Wraps a caller's callback for amount-event requests sent by RequestManager.sendAmount, logging
 * each outcome and then forwarding it unchanged; a null inner callback is allowed and only skips
 * the forwarding.
 */
package com.telbevio.sdk;

import android.util.Log;

final class AmsCallback implements RequestCallback {

    private RequestCallback callback;

    public AmsCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        Log.e("ZRRequestManager", "ams success");
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
        Log.e("ZRRequestManager", "ams fail: error=" + result.getErrorCode());
        if (callback != null) {
            callback.onFailure(result);
        }
    }

}

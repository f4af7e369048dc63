/*
 * Wraps the callback for point-event requests sent by sendPoints and forwards each outcome after
 * logging it.
 */
package com.telbevio.sdk;

import android.util.Log;

final class IgpCallback implements RequestCallback {

    private RequestCallback callback;

    public IgpCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        // Success restarts the send interval and zeroes the pending totals; on failure they stay,
        // so the next sendPoints call resends them with any new points added.
        RequestManager.lastSendTime.setToNow();
        RequestManager.pendingPoints = 0;
        RequestManager.pendingTime = 0;
        Log.e("ZRRequestManager", "igp success");
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
        Log.e("ZRRequestManager", "igp fail: error=" + result.getErrorCode());
        if (callback != null) {
            callback.onFailure(result);
        }
    }

}

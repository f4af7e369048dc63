/*
 * Hands the server's answer to the SdkContext as a FilterResponse on success. On failure it logs a
 * warning and passes null instead, so the context is told either way.
 */
package com.telbevio.sdk;

import android.util.Log;

/**
 * Answer to the filter options request ("gof") of the SdkContext.
 */
final class FilterOptionsCallback implements RequestCallback {

    private final SdkContext context;

    FilterOptionsCallback(SdkContext context) {
        this.context = context;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        context.setFilterOptions((FilterResponse) result);
    }

    @Override
    public final void onFailure(ApiResult result) {
        Log.w("ZRSdkContext", "filter options not loaded");
        context.setFilterOptions(null);
    }
}

package com.telbevio.sdk;

import com.telbevio.sdk.activity.SingleGameActivity;

/**
 * Answer to the game request ("ggm"): shows the game, or the server's error.
 */
public final class GameLoadListener implements RequestCallback {

    private final SingleGameActivity activity;

    public GameLoadListener(SingleGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        activity.showGame((Game) result);
    }

    @Override
    public final void onFailure(ApiResult result) {
        SdkUtils.buildErrorDialog(activity, result).show();
    }
}

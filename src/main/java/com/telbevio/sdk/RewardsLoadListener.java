package com.telbevio.sdk;

import com.telbevio.sdk.activity.RewardsActivity;

/**
 * Asked by the rewards list for the rewards after the ones it has.
 */
public final class RewardsLoadListener {

    private final RewardsActivity activity;

    public RewardsLoadListener(RewardsActivity activity) {
        this.activity = activity;
    }

    public final void onLoadMore(int offset) {
        RewardsActivity.requestRewards(activity, offset);
    }
}

package com.telbevio.sdk;

import com.telbevio.sdk.activity.LeaderboardActivity;

/**
 * Answer to the leaderboard request ("ggl"): the rows go into the list; an error is shown.
 */
public final class LeaderboardLoadCallback implements RequestCallback {

    private final LeaderboardActivity activity;

    public LeaderboardLoadCallback(LeaderboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        LeaderboardActivity.getProgressDialog(activity).dismiss();
        LeaderboardActivity.getAdapter(activity).setPlayers(((LeaderboardResponse) result).getPlayers());
    }

    @Override
    public final void onFailure(ApiResult result) {
        LeaderboardActivity.getProgressDialog(activity).dismiss();
        SdkUtils.buildErrorDialog(activity, result).show();
    }
}

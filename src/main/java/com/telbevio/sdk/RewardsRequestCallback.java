package com.telbevio.sdk;

import com.telbevio.sdk.activity.RewardsActivity;

/**
 * Answer to a page of the user's rewards ("gur"): the rows go into the list (a full page means
 * more may come); an error is shown.
 */
public final class RewardsRequestCallback implements RequestCallback {

    private final RewardsActivity activity;

    public RewardsRequestCallback(RewardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        RewardsActivity.getProgressDialog(activity).dismiss();
        UserRecordResponse response = (UserRecordResponse) result;
        int count = response.getRewards() != null ? response.getRewards().size() : 0;
        RewardsActivity.getAdapter(activity).addPage(response.getRewards(), count == RewardsAdapter.PAGE_SIZE);
    }

    @Override
    public final void onFailure(ApiResult result) {
        RewardsActivity.getProgressDialog(activity).dismiss();
        RewardsActivity.getAdapter(activity).addPage(null, false);
        SdkUtils.buildErrorDialog(activity, result).show();
    }
}

/*
 * Opens a reward's coupon screen when its row in the rewards list is tapped. The row position
 * picks the reward from the activity's adapter, and only that reward's id is put into the intent.
 */
package com.telbevio.sdk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telbevio.sdk.activity.RewardsActivity;
import com.telbevio.sdk.activity.SingleRewardActivity;

/**
 * Tap on a reward of the list: opens its coupon.
 */
public final class RewardItemClickListener implements AdapterView.OnItemClickListener {

    private final RewardsActivity activity;

    public RewardItemClickListener(RewardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts rows of the adapter, so it must follow the adapter's order of
        // rewards.
        CardEvent reward = RewardsActivity.getAdapter(activity).getItem(position);
        Intent intent = new Intent(activity, SingleRewardActivity.class);
        intent.putExtra("cupon_id", reward.getId());
        activity.startActivity(intent);
    }
}

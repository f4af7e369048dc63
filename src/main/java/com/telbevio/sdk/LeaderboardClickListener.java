/*
 * Opens LeaderboardActivity from the context of the clicked view, whichever top menu created the
 * listener.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.LeaderboardActivity;
import com.telbevio.sdk.fragment.TopMenuFragment;
import com.telbevio.sdk.ui.TopMenu;

/**
 * Leaderboard button of the registered top menu: opens the leaderboard.
 */
public final class LeaderboardClickListener implements View.OnClickListener {

    /**
     * Neither constructor keeps its argument; the click needs only the view.
     */
    public LeaderboardClickListener(TopMenu menu) {
    }

    public LeaderboardClickListener(TopMenuFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent(context, LeaderboardActivity.class));
    }
}

package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.LeaderboardActivity;
import com.telbevio.sdk.ui.TopMenu;

/**
 * The top menu's leaderboard button: opens the leaderboard.
 */
public final class LeaderboardClickListener implements View.OnClickListener {

    private final Context context;

    public LeaderboardClickListener(TopMenu menu) {
        this.context = menu.getContext();
    }

    @Override
    public final void onClick(View view) {
        context.startActivity(new Intent(context, LeaderboardActivity.class));
    }
}

package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.SingleGameActivity;

/**
 * Tap on a game of the entry screen's games column: opens the game.
 */
public final class GameOpenListener implements View.OnClickListener {

    private final Context context;
    private final int gameId;

    public GameOpenListener(Context context, int gameId) {
        this.context = context;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View view) {
        context.startActivity(new Intent(context, SingleGameActivity.class).putExtra("game_id", gameId));
    }
}

/*
 * Hides the progress bar on either outcome. On success it adds one button per game to the view
 * named mainGames, each bound to a GameOpenListener that carries the game's id; on failure it
 * shows the message for the error code and text.
 */
package com.telbevio.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.telbevio.sdk.activity.EntryActivity;

/**
 * Answer to the entry screen's games request: one button per game under the games title; a tap
 * opens the game.
 */
public final class GameLoadCallback implements RequestCallback {

    private final EntryActivity activity;
    private final ProgressBar loader;

    public GameLoadCallback(EntryActivity activity, ProgressBar loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onSuccess(ApiResult result) {
        loader.setVisibility(View.GONE);
        ViewGroup column = (ViewGroup) activity.findViewById(SdkUtils.getIdResource(activity, "mainGames"));
        // Buttons are appended in the order the server lists the games, after any views already in
        // the column.
        for (Game game : ((AdSizeResponse) result).getGames()) {
            Button row = new Button(activity);
            row.setText(game.getTitle());
            row.setOnClickListener(new GameOpenListener(activity, game.getId()));
            column.addView(row);
        }
    }

    @Override
    public void onFailure(ApiResult result) {
        loader.setVisibility(View.GONE);
        ErrorMessages.showMessage(result.getErrorCode(), result.getErrorMessage(), activity);
    }
}

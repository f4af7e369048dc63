/*
 * Applies the answer to a batch of two startup requests. The kept request objects pick each part's
 * result out of the batch. Each part is used only when it has the expected type and succeeded, so
 * one failed part leaves the other's updates in place. Only a failure of the whole batch shows an
 * error message.
 */
package com.telbevio.sdk;

import android.content.Context;

import com.telbevio.sdk.activity.BarActivity;

/**
 * Answer to the startup batch of a registered user: the bar shows the user's name, avatar and
 * points, and the top menu the points.
 */
public final class StartupEventListener implements RequestCallback {

    private final BarActivity activity;
    private final UpdatePlayerRequest playerRequest;
    private final Context context;
    private final UserAccountRequest accountRequest;

    public StartupEventListener(BarActivity activity, UpdatePlayerRequest playerRequest, Context context,
            UserAccountRequest accountRequest) {
        this.activity = activity;
        this.playerRequest = playerRequest;
        this.context = context;
        this.accountRequest = accountRequest;
    }

    @Override
    public void onSuccess(ApiResult result) {
        BatchResult batch = (BatchResult) result;
        ApiResult player = batch.getResult(playerRequest);
        if (player instanceof PlayerProfile && player.isSuccess()) {
            PlayerProfile profile = (PlayerProfile) player;
            // Skipped when the bar has no name view.
            if (activity.barController.nameView != null) {
                // Falls back to the mail when the player has no nick.
                activity.barController.nameView.setText(profile.getNick() != null ? profile.getNick() : profile.getMail());
            }
        }
        ApiResult account = batch.getResult(accountRequest);
        if (account instanceof UserData && account.isSuccess()) {
            UserData data = (UserData) account;
            activity.barController.setAvatar(data.getAvatar());
            activity.barController.setPoints(data.getPoints());
            activity.topMenu.setPoints(data.getPoints());
        }
    }

    @Override
    public void onFailure(ApiResult result) {
        ErrorMessages.showMessage(result.getErrorCode(), result.getErrorMessage(), context);
    }
}

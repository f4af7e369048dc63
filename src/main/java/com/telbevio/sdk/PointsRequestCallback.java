/*
 * Updates the top menu from a batch of two requests. Each part is looked up by the request object
 * that was sent, and each part is used only when it has the expected type and succeeded.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.fragment.TopMenuFragment;

/**
 * Answer to the top menu fragment's batch: the menu shows the user's name, avatar and points.
 */
public final class PointsRequestCallback implements RequestCallback {

    private final TopMenuFragment fragment;
    private final UpdatePlayerRequest playerRequest;
    private final UserAccountRequest accountRequest;

    public PointsRequestCallback(TopMenuFragment fragment, UpdatePlayerRequest playerRequest,
            UserAccountRequest accountRequest) {
        this.fragment = fragment;
        this.playerRequest = playerRequest;
        this.accountRequest = accountRequest;
    }

    @Override
    public void onSuccess(ApiResult result) {
        BatchResult batch = (BatchResult) result;
        // The lookup is keyed by request object, so these must be the same instances that went
        // into the batch.
        ApiResult player = batch.getResult(playerRequest);
        // The instanceof test also rejects null. The per-part success check matters because the
        // batch can succeed while one part fails.
        if (player instanceof PlayerProfile && player.isSuccess()) {
            fragment.setName(((PlayerProfile) player).getNick());
        }
        ApiResult account = batch.getResult(accountRequest);
        if (account instanceof UserData && account.isSuccess()) {
            fragment.setAvatar(((UserData) account).getAvatar());
            fragment.setPoints(((UserData) account).getPoints());
        }
    }

    /**
     * When the whole batch fails, the menu keeps whatever it showed before.
     */
    @Override
    public void onFailure(ApiResult result) {
    }
}

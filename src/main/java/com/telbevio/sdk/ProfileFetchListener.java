package com.telbevio.sdk;

import com.telbevio.sdk.ui.TopMenu;

/**
 * Fetched profile of the registered user: the top menu shows its points.
 */
public final class ProfileFetchListener implements RequestCallback {

    private final TopMenu menu;

    public ProfileFetchListener(TopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onSuccess(ApiResult result) {
        menu.setPoints(((PlayerProfile) result).getPoints());
    }

    @Override
    public void onFailure(ApiResult result) {
    }
}

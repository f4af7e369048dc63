package com.telbevio.sdk;

import com.google.gson.Gson;

final class SaveProfileCallback implements RequestCallback {

    private UserManager manager;

    SaveProfileCallback(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        Gson gson = new Gson();
        // Stores the whole result as JSON, which getProfile later reads back as PlayerProfile.
        String profile = gson.toJson(result);
        manager.profileStore.setProfileData(profile);
    }

    @Override
    public final void onFailure(ApiResult result) {
    }

}

package com.telbevio.sdk;

/**
 * Handles a registration submit: on success it saves the profile id from the response before
 * forwarding, while failures are only forwarded.
 */
final class SubmitCallback implements RequestCallback {

    private UserManager manager;

    private final RequestCallback callback;

    SubmitCallback(UserManager manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        // Requires a LoginResponse; any other ApiResult type makes this cast throw
        // ClassCastException.
        LoginResponse response = (LoginResponse) result;
        manager.saveProfileId(response.getProfileId());
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public final void onFailure(ApiResult result) {
        if (callback != null) {
            callback.onFailure(result);
        }
    }

}

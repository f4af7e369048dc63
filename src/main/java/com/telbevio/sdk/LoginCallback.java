/*
 * Handles the result of a credentials login: on success it stores the profile id through
 * UserManager before forwarding, while failures are only forwarded.
 */
package com.telbevio.sdk;

final class LoginCallback implements RequestCallback {

    private UserManager manager;

    private final RequestCallback callback;

    LoginCallback(UserManager manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        // The result must be a ProfileResponse; any other ApiResult type makes this cast throw
        // ClassCastException.
        ProfileResponse response = (ProfileResponse) result;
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

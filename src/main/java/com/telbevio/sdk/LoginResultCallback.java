package com.telbevio.sdk;

import com.telbevio.sdk.ui.LoginForm;

/**
 * Last step of a login: once the pushed points are fetched (or failed to come), the form's
 * listener learns that the user is logged in.
 */
public final class LoginResultCallback implements RequestCallback {

    private final LoginForm form;
    private final LoadingDialog dialog;

    public LoginResultCallback(LoginForm form, LoadingDialog dialog) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ApiResult result) {
        done();
    }

    @Override
    public void onFailure(ApiResult result) {
        done();
    }

    private void done() {
        dialog.dismiss();
        BooleanCallback listener = LoginForm.getLoginListener(form);
        if (listener != null) {
            listener.onResult(Boolean.TRUE);
        }
    }
}

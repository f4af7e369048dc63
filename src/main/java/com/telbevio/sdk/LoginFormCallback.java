package com.telbevio.sdk;

import com.telbevio.sdk.ui.LoginForm;

/**
 * Answer to the login form's credentials. On success the points the server pushed meanwhile are
 * fetched next (LoginForm.sendLoginRequest); a failure shows the server's error.
 */
public final class LoginFormCallback implements RequestCallback {

    private final LoginForm form;
    private final LoadingDialog dialog;

    public LoginFormCallback(LoginForm form, LoadingDialog dialog) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ApiResult result) {
        dialog.dismiss();
        LoginForm.sendLoginRequest(form);
    }

    @Override
    public void onFailure(ApiResult result) {
        dialog.dismiss();
        SdkUtils.buildErrorDialog(form.getContext(), result).show();
        BooleanCallback listener = LoginForm.getLoginListener(form);
        if (listener != null) {
            listener.onResult(Boolean.FALSE);
        }
    }
}

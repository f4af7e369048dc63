package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.LoginForm;

/**
 * "Forgot password" text of the login form: asks the server for the password reset page.
 */
public final class ForgotClickListener implements View.OnClickListener {

    private final LoginForm form;

    public ForgotClickListener(LoginForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        LoginForm.sendLoginRequest(form);
    }
}

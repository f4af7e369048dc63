package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.LoginForm;

/**
 * Login button of the login form: sends the typed e-mail and password.
 */
public final class LoginButtonListener implements View.OnClickListener {

    private final LoginForm form;

    public LoginButtonListener(LoginForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        form.login();
    }
}

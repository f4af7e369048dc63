/*
 * Closes the form it was built with; each constructor sets only one of the two fields.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.LoginForm;
import com.telbevio.sdk.ui.RegisterForm;

/**
 * Close button of the login or the registration form: slides the form out.
 */
public final class ExitButtonListener implements View.OnClickListener {

    private LoginForm loginForm;
    private RegisterForm registerForm;

    public ExitButtonListener(LoginForm form) {
        this.loginForm = form;
    }

    public ExitButtonListener(RegisterForm form) {
        this.registerForm = form;
    }

    @Override
    public void onClick(View view) {
        // The login form is checked first, and when it is null the register form is used, so the
        // form passed to the constructor must not be null.
        if (loginForm != null) {
            loginForm.hide();
        } else {
            registerForm.hide();
        }
    }
}

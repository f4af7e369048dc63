package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.RegisterForm;

/**
 * Register button of the registration form: closes the keyboard and sends the typed e-mail.
 */
public final class RegisterButtonListener implements View.OnClickListener {

    private final RegisterForm form;

    public RegisterButtonListener(RegisterForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        RegisterForm.hideKeyboard(form);
        RegisterForm.submitForm(form);
    }
}

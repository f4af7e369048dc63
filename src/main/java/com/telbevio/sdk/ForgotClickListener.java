package com.telbevio.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telbevio.sdk.ui.LoginForm;

/**
 * "Forgot password" text of the login form: opens the server's password reset page.
 */
public final class ForgotClickListener implements View.OnClickListener {

    private final LoginForm form;

    public ForgotClickListener(LoginForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        Uri page = Uri.parse(SdkUtils.getStringResource(form.getContext(), "tb_forgot_password_url"));
        SdkUtils.startIntentSafely(form.getContext(), new Intent(Intent.ACTION_VIEW, page), null);
    }
}

package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.RegisterForm;

/**
 * Terms link of the registration form: shows the EULA.
 */
public final class TermsLinkListener implements LinkHelper.OnLinkClickListener {

    private final RegisterForm form;

    public TermsLinkListener(RegisterForm form) {
        this.form = form;
    }

    @Override
    public void onLinkClick(View widget, String url) {
        SdkUtils.startEulaActivity(form.getContext());
    }
}

package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.fragment.TopMenuFragment;

/**
 * Login button of the top menu fragment: opens the login form.
 */
public final class LoginClickListener2 implements View.OnClickListener {

    private final TopMenuFragment fragment;

    public LoginClickListener2(TopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showLoginHideRegister();
    }
}

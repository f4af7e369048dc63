package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.fragment.TopMenuFragment;

/**
 * Register button of the top menu fragment: opens the registration form.
 */
public final class TopMenuRegisterClickListener implements View.OnClickListener {

    private final TopMenuFragment fragment;

    public TopMenuRegisterClickListener(TopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showRegisterHideLogin();
    }
}

package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.fragment.TopMenuFragment;

/**
 * Login button of the top menu fragment: opens the login form.
 */
public final class TopMenuLoginClickListener implements View.OnClickListener {

    private final TopMenuFragment fragment;

    public TopMenuLoginClickListener(TopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showLoginHideRegister();
    }
}

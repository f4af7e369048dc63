package com.telbevio.sdk;

import com.telbevio.sdk.fragment.TopMenuFragment;

/**
 * Login outcome of the top menu fragment's form: on success the form closes and the menu switches
 * to the registered layout.
 */
public final class LoginFormListener implements BooleanCallback<Boolean> {

    private final TopMenuFragment fragment;

    public LoginFormListener(TopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean success) {
        if (success) {
            fragment.hideLoginForm();
            TopMenuFragment.refreshMenu(fragment);
        }
    }
}

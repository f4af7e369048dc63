package com.telbevio.sdk;

import android.util.Pair;

import com.telbevio.sdk.fragment.TopMenuFragment;

/**
 * Registration outcome (success, message) of the top menu fragment's form: on success the form
 * closes and the menu switches to the registered layout.
 */
public final class RegisterFormListener implements BooleanCallback<Pair<Boolean, String>> {

    private final TopMenuFragment fragment;

    public RegisterFormListener(TopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Pair<Boolean, String> result) {
        if (result.first) {
            fragment.hideRegisterForm();
            TopMenuFragment.refreshMenu(fragment);
        }
    }
}

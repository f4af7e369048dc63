package com.telbevio.sdk;

import android.util.Pair;

import com.telbevio.sdk.ui.TopMenu;

/**
 * Registration outcome (success, message) of the top menu's form: on success the forms close and
 * the menu switches to the registered view; the screen is told either way.
 */
public final class RegisterResultListener implements BooleanCallback<Pair<Boolean, String>> {

    private final TopMenu menu;
    private final BooleanCallback<Pair<Boolean, String>> onRegister;

    public RegisterResultListener(TopMenu menu, BooleanCallback<Pair<Boolean, String>> onRegister) {
        this.menu = menu;
        this.onRegister = onRegister;
    }

    @Override
    public void onResult(Pair<Boolean, String> result) {
        if (result.first) {
            menu.hideForms();
            menu.refreshMenu();
            menu.loadPoints();
        }
        if (onRegister != null) {
            onRegister.onResult(result);
        }
    }
}

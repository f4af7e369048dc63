package com.telbevio.sdk;

import com.telbevio.sdk.ui.TopMenu;

/**
 * Login outcome of the top menu's login form: on success the forms close, the menu switches to
 * the registered view and the screen is told.
 */
public final class LoginResultListener implements BooleanCallback<Boolean> {

    private final TopMenu menu;
    private final BooleanCallback<Void> onLogin;

    public LoginResultListener(TopMenu menu, BooleanCallback<Void> onLogin) {
        this.menu = menu;
        this.onLogin = onLogin;
    }

    @Override
    public void onResult(Boolean success) {
        if (success) {
            menu.hideForms();
            menu.refreshMenu();
            menu.loadPoints();
            if (onLogin != null) {
                onLogin.onResult(null);
            }
        }
    }
}

package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.TopMenu;

/**
 * Login button of the guest top menu: opens the login form.
 */
public final class ShowLoginListener implements View.OnClickListener {

    private final TopMenu menu;

    public ShowLoginListener(TopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.showLogin();
    }
}

package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.TopMenu;

/**
 * Register button of the guest top menu: opens the registration form.
 */
public final class ShowRegisterListener implements View.OnClickListener {

    private final TopMenu menu;

    public ShowRegisterListener(TopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.showRegister();
    }
}

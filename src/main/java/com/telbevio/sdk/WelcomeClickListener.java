package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.activity.BarActivity;

/**
 * Click on the welcome text of a guest's action bar: opens the registration form of the screen's
 * top menu. Taps that follow the last one within a second are only counted.
 */
public final class WelcomeClickListener implements View.OnClickListener {

    private static final long REPEAT_TIME = 1000;

    private final TopMenuController controller;

    public WelcomeClickListener(TopMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        ClickTag tag = (ClickTag) view.getTag();
        long now = System.currentTimeMillis();
        boolean repeated = tag.count > 0 && now - tag.time < REPEAT_TIME;
        tag.count++;
        tag.time = now;
        if (!repeated && controller.inflater.getContext() instanceof BarActivity) {
            ((BarActivity) controller.inflater.getContext()).topMenu.showRegister();
        }
    }
}

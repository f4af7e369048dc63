package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.activity.BarActivity;
import com.telbevio.sdk.ui.TopMenu;

/**
 * Filter button of the top menu. Made for a screen, it is the callback that tells the screen
 * (onFilterSelected); made for the menu's button, it passes the click on to such a callback.
 */
public final class FilterClickListener implements View.OnClickListener, BooleanCallback<Void> {

    private BarActivity activity;
    private BooleanCallback<Void> callback;

    public FilterClickListener(BarActivity activity) {
        this.activity = activity;
    }

    public FilterClickListener(TopMenu menu, BooleanCallback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public void onResult(Void result) {
        activity.onFilterSelected();
    }
}

/*
 * Forwards a click on the top menu's filter button to the fragment's screen, but only when that
 * screen is a BarActivity.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.activity.BarActivity;
import com.telbevio.sdk.fragment.TopMenuFragment;

/**
 * Filter button of the top menu fragment: tells its screen.
 */
public final class TopMenuFilterClickListener implements View.OnClickListener {

    private final TopMenuFragment fragment;

    public TopMenuFilterClickListener(TopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity is null once the fragment is detached, and instanceof is false for null, so
        // such a click does nothing.
        if (fragment.getActivity() instanceof BarActivity) {
            ((BarActivity) fragment.getActivity()).onFilterSelected();
        }
    }
}

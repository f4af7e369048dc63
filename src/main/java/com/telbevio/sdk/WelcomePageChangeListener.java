package com.telbevio.sdk;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telbevio.sdk.activity.GetStartedActivity;

/**
 * Checks the page marker of the shown onboarding page. The skip button hides on the last page,
 * which has its own button.
 */
public final class WelcomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final GetStartedActivity activity;

    public WelcomePageChangeListener(GetStartedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        RadioGroup markers = GetStartedActivity.getMarkers(activity);
        if (position < markers.getChildCount()) {
            ((RadioButton) markers.getChildAt(position)).setChecked(true);
        }
        boolean last = position == markers.getChildCount() - 1;
        GetStartedActivity.getSkipButton(activity).setVisibility(last ? View.INVISIBLE : View.VISIBLE);
    }
}

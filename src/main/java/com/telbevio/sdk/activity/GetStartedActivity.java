/*
 * Runs a portrait-only welcome pager that scrolls on its own until the user touches it. onCreate
 * fixes the orientation, inflates the layout, wires the skip button and the pager adapter, and
 * posts an AutoScrollTask after 5000 ms. The first touch removes that task and restores the
 * pager's default scroller. The skip button's clicks and onSkipClick from BarClickListener both go
 * to one WelcomeClickHandler. Static getters expose the markers and the skip button to other
 * classes.
 */
package com.telbevio.sdk.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.SmoothViewPager;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.telbevio.sdk.AutoScrollTask;
import com.telbevio.sdk.BarClickListener;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.WelcomeClickHandler;
import com.telbevio.sdk.WelcomePageChangeListener;
import com.telbevio.sdk.WelcomePagerAdapter;
import com.telbevio.sdk.locale.LocalizedActivity;

public class GetStartedActivity extends LocalizedActivity
        implements View.OnTouchListener, BarClickListener {

    private SmoothViewPager pager;
    private FragmentPagerAdapter pagerAdapter;
    private Handler handler;
    private AutoScrollTask autoScrollTask;
    private RadioGroup markers;
    private View skipButton;

    /**
     * Created in onCreate; onSkipClick checks for null in case it is called before that.
     */
    private WelcomeClickHandler skipClickHandler;

    public static RadioGroup getMarkers(GetStartedActivity activity) {
        return activity.markers;
    }

    public static View getSkipButton(GetStartedActivity activity) {
        return activity.skipButton;
    }

    @Override
    public final void onSkipClick(View view) {
        if (skipClickHandler != null) {
            skipClickHandler.onClick(view);
        }
    }

    @Override
    public MenuInflater getMenuInflater() {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Asks the pager adapter to redraw its pages after a configuration change.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen is locked to portrait from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(SdkUtils.getLayoutResource(this, "get_started_pager"));

        // hide ActionBar in pre-honeycomb androids
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                getSupportActionBar().hide();
            } catch (Exception ignore) {
                // ignored
            }
        }

        skipClickHandler =  new WelcomeClickHandler(this);
        pager = (SmoothViewPager) findViewById(SdkUtils.getIdResource(this, "pager"));
        markers = (RadioGroup) findViewById(SdkUtils.getIdResource(this, "gs_markers"));
        skipButton = findViewById(SdkUtils.getIdResource(this, "skip_button"));
        skipButton.setOnClickListener(skipClickHandler);

        pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnTouchListener(this);
        pager.setOnPageChangeListener(new WelcomePageChangeListener(this));

        handler = new Handler();
        autoScrollTask = new AutoScrollTask(pager, handler);
        // The first automatic scroll starts 5000 ms after creation, unless a touch removes it
        // first.
        handler.postDelayed(autoScrollTask, 5000);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the pager removes any pending automatic scroll, and the default scroller
        // replaces the pager's smooth one.
        handler.removeCallbacks(autoScrollTask);
        pager.setDefaultScroller();
        // Returning false lets the pager still handle the touch, so swiping works.
        return false;
    }

    @Override
    protected void onDestroy() {
        // An automatic scroll still pending (the pager never touched) must not outlive the screen.
        handler.removeCallbacks(autoScrollTask);
        super.onDestroy();
    }
}

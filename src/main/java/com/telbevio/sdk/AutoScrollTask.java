package com.telbevio.sdk;

import android.os.Handler;
import android.support.v4.view.SmoothViewPager;

/**
 * Moves the onboarding pager one page on and posts itself again, until the last page is reached.
 */
public final class AutoScrollTask implements Runnable {

    /** Time in ms each page stays before the next scroll. */
    private static final long PAGE_DELAY = 5000;

    private final SmoothViewPager pager;
    private final Handler handler;

    public AutoScrollTask(SmoothViewPager pager, Handler handler) {
        this.pager = pager;
        this.handler = handler;
    }

    @Override
    public void run() {
        int next = pager.getCurrentItem() + 1;
        if (pager.getAdapter() != null && next < pager.getAdapter().getCount()) {
            pager.setCurrentItem(next, true);
            handler.postDelayed(this, PAGE_DELAY);
        }
    }
}

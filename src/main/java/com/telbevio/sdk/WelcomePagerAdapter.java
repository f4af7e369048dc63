/*
 * Gives the onboarding pager its three pages, making a new fragment for each position the pager
 * asks for.
 */
package com.telbevio.sdk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telbevio.sdk.fragment.GetStartedFragment1;
import com.telbevio.sdk.fragment.GetStartedFragment2;
import com.telbevio.sdk.fragment.GetStartedFragment3;

/**
 * The three onboarding pages, in order.
 */
public final class WelcomePagerAdapter extends FragmentPagerAdapter {

    public WelcomePagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 get the first two pages; any other position, such as 2, falls to the
        // default and gets the third page.
        switch (position) {
        case 0:
            return new GetStartedFragment1();
        case 1:
            return new GetStartedFragment2();
        default:
            return new GetStartedFragment3();
        }
    }

    @Override
    public int getCount() {
        // WelcomePageChangeListener takes its last page marker to be the last page, so this count
        // should stay equal to the number of markers.
        return 3;
    }
}

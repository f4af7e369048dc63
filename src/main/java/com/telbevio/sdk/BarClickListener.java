package com.telbevio.sdk;

import android.view.View;

/**
 * Host of the onboarding pages: gets the click that leaves the onboarding.
 */
public interface BarClickListener {

    public void onSkipClick(View view);

}

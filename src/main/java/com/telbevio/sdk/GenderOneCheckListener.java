/*
 * Sets the profile's gender to 0 when its button becomes checked. An uncheck is ignored, leaving
 * the value to be overwritten by the other gender listener, which sets 1.
 */
package com.telbevio.sdk;

import android.widget.CompoundButton;

import com.telbevio.sdk.activity.PersonalActivity;

public final class GenderOneCheckListener implements CompoundButton.OnCheckedChangeListener {

    private PersonalActivity activity;

    public GenderOneCheckListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean value) {
        if (value) {
            PersonalActivity.getProfile(this.activity).setGender(0);
        }
    }

}

/*
 * Copies the finished first-name text into the profile's name each time editing of that field
 * completes; toString is called on the text as given.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

public final class FirstNameWatcher implements EditCompleteListener {

    private PersonalActivity activity;

    public FirstNameWatcher(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(CharSequence s) {
        PersonalActivity.getProfile(this.activity).setName(s.toString());
    }

}

/*
 * Copies the finished last-name text into the profile's surname each time editing of that field
 * completes.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.PersonalActivity;

public final class LastNameWatcher implements EditCompleteListener {

    private PersonalActivity activity;

    public LastNameWatcher(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(CharSequence s) {
        PersonalActivity.getProfile(this.activity).setSurname(s.toString());
    }

}

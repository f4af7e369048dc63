/*
 * Restarts the personal screen after a language switch. It reuses the activity's own launch intent
 * with the current profile added as the profile extra, finishes the old instance, starts the new
 * one and fades between them.
 */
package com.telbevio.sdk;

import android.content.Intent;

import com.telbevio.sdk.activity.PersonalActivity;

final class LanguageSwitchRunnable implements Runnable {

    private LanguageSwitchHandler owner;

    LanguageSwitchRunnable(LanguageSwitchHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Intent restartIntent = this.owner.activity.getIntent();
        // The profile travels in the intent so that edits made before the switch survive the
        // restart.
        restartIntent.putExtra("profile", PersonalActivity.getProfile(owner.activity));
        this.owner.activity.finish();
        this.owner.activity.startActivity(restartIntent);
        // The fade animations are looked up by name; overridePendingTransition must directly
        // follow startActivity for the transition to apply.
        this.owner.activity.overridePendingTransition(
        	SdkUtils.getResourceId(PersonalActivity.asContext(this.owner.activity), "anim", "fadein"),
            SdkUtils.getResourceId(PersonalActivity.asContext(this.owner.activity), "anim", "fadeout")
        );
    }

}

/*
 * When the animation it listens to ends, sets the form it was built for to GONE and then clears
 * that animation; the start and repeat callbacks do nothing.
 */
package com.telbevio.sdk;

import android.view.View;
import android.view.animation.Animation;

import com.telbevio.sdk.ui.LoginForm;
import com.telbevio.sdk.ui.RegisterForm;

/**
 * Takes the login or registration form off the screen once its slide-out ends.
 */
public final class HideAnimationListener implements Animation.AnimationListener {

    /**
     * Held as a plain View, so one listener class serves both form types.
     */
    private final View form;

    public HideAnimationListener(LoginForm form) {
        this.form = form;
    }

    public HideAnimationListener(RegisterForm form) {
        this.form = form;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        form.setVisibility(View.GONE);
        // Clearing the finished animation removes its last transformation from the view.
        form.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

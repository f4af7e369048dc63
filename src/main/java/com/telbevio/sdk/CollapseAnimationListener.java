/*
 * Animation listener that hides an ExpandedLayout's content wrap once the animation ends; the
 * start and repeat callbacks do nothing.
 */
package com.telbevio.sdk;

import android.view.View;
import android.view.animation.Animation;

import com.telbevio.sdk.ui.ExpandedLayout;

/**
 * End of an ExpandedLayout's collapse slide: the content goes away.
 */
public final class CollapseAnimationListener implements Animation.AnimationListener {

    private final ExpandedLayout layout;

    public CollapseAnimationListener(ExpandedLayout layout) {
        this.layout = layout;
    }

    /**
     * GONE is set only at the end so the slide plays on visible content first; GONE also gives up
     * the content's layout space.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        ExpandedLayout.getContentWrap(layout).setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

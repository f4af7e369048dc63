/*
 * Starts GetStartedActivity, with no extras, from the context the fragment exposes.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.GetStartedActivity;
import com.telbevio.sdk.fragment.TopMenuFragment;

/**
 * "Get started" button of the top menu fragment: shows the onboarding pages.
 */
public final class GetStartedClickListener implements View.OnClickListener {

    private final TopMenuFragment fragment;

    public GetStartedClickListener(TopMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The context is read at click time through TopMenuFragment's static accessor instead of
        // being held by the listener.
        Context context = TopMenuFragment.getContext(fragment);
        context.startActivity(new Intent(context, GetStartedActivity.class));
    }
}

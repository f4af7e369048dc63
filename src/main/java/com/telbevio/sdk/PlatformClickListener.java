package com.telbevio.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telbevio.sdk.activity.SingleGameActivity;

/**
 * Tap on a platform button of a game: opens the store link kept in the button's tag.
 */
public final class PlatformClickListener implements View.OnClickListener {

    private final SingleGameActivity activity;

    public PlatformClickListener(SingleGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) view.getTag())));
    }
}

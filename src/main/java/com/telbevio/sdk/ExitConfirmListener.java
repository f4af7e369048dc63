package com.telbevio.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.telbevio.sdk.activity.SingleOfferActivity;

/**
 * Answer to "leave the app?" for the link of message 9: yes opens the link. The link is taken
 * from the message at once, as the message is recycled after it was handled.
 */
public final class ExitConfirmListener implements BooleanCallback<Boolean> {

    private final SingleOfferActivity activity;
    private final String url;

    public ExitConfirmListener(SingleOfferActivity activity, Message message) {
        this.activity = activity;
        this.url = (String) message.obj;
    }

    @Override
    public final void onResult(Boolean yes) {
        if (Boolean.TRUE.equals(yes)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}

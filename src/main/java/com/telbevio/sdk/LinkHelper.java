package com.telbevio.sdk;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Turns the links of a text view into links that call a listener instead of opening the browser.
 * The caller sets a LinkMovementMethod on the view so the links take clicks.
 */
public final class LinkHelper {

    /**
     * Gets the address of the link that was clicked.
     */
    public interface OnLinkClickListener {
        void onLinkClick(View widget, String url);
    }

    private LinkHelper() {
    }

    public static void setOnLinkClickListener(TextView view, OnLinkClickListener listener) {
        SpannableString text = new SpannableString(view.getText());
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new LinkSpan(span.getURL(), listener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
    }

    private static final class LinkSpan extends ClickableSpan {
        private final String url;
        private final OnLinkClickListener listener;

        LinkSpan(String url, OnLinkClickListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onLinkClick(widget, url);
        }
    }
}

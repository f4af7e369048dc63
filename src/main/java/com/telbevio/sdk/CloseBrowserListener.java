/*
 * Click handler that calls finish() on the browser given to its constructor each time the view it
 * is set on is clicked.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.external.common.MoPubBrowser;

public final class CloseBrowserListener implements android.view.View.OnClickListener
{
    private MoPubBrowser browser;

    public CloseBrowserListener(MoPubBrowser browser)
    {
        this.browser = browser;
    }

    @Override
    public final void onClick(View v)
    {
        browser.finish();
    }
}

/*
 * Click handler that, on each click, calls reload() on what MoPubBrowser.c returns for the browser
 * given at construction.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.external.common.MoPubBrowser;

public final class ReloadClickListener implements View.OnClickListener
{
    private MoPubBrowser mBrowser;

    public ReloadClickListener(MoPubBrowser mBrowser)
    {
        this.mBrowser = mBrowser;
    }

    @Override
    public final void onClick(View paramView)
    {
        MoPubBrowser.c(mBrowser).reload();
    }
}

/*
 * Shows the EULA. After the base initViews finds the top menu, this initViews loads HTML text from
 * SdkUtils.readEulaText into a WebView and sets the top menu type.
 */
package com.telbevio.sdk.activity;

import android.view.View;
import android.webkit.WebView;

import com.telbevio.sdk.MenuItemType;
import com.telbevio.sdk.MenuState;
import com.telbevio.sdk.SdkUtils;

/**
 * Simple activity which paints EULA (WebView) on screen
 */
public class EulaActivity extends AbstractActivity {

    @Override
    protected final int getLayoutResId() {
        return SdkUtils.getResourceId(this, "layout", "eula");
    }

    @Override
    protected final void initViews() {
        super.initViews();
        WebView view = (WebView) findViewById(SdkUtils.getIdResource(this, "eula_view"));
        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The text is loaded as UTF-8 HTML with a null base URL and a null history URL.
        view.loadDataWithBaseURL(null, SdkUtils.readEulaText(this), "text/html", "utf-8", null);
        topMenu.setMenuType(MenuState.NON_LOGINED, MenuItemType.LOGINED);
    }

}

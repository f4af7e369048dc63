/*
 * Linear layout that can give its place to an empty-state view. setEmptyView shows that view and
 * sets this layout to GONE, so it takes no space. Passing null only clears the stored view.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class NotifiedLinearLayout extends LinearLayout {
    private View emptyView;

    public NotifiedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NotifiedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifiedLinearLayout(Context context) {
        super(context);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        if (this.emptyView != null) {
            this.emptyView.setVisibility(VISIBLE);
            setVisibility(GONE);
        }
    }

}

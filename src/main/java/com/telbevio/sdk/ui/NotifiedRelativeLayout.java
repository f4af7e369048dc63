/*
 * Relative layout that can hand over to an empty-state view. setEmptyView shows that view and
 * makes this layout INVISIBLE, so it keeps its space. Passing null only clears the stored view.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class NotifiedRelativeLayout extends RelativeLayout {
    private View emptyView;

    public NotifiedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NotifiedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifiedRelativeLayout(Context context) {
        super(context);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        if (this.emptyView != null) {
            this.emptyView.setVisibility(VISIBLE);
            setVisibility(INVISIBLE);
        }
    }

}

package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.ExpandedLayout;

/**
 * Tap on an ExpandedLayout's header: toggles its check box, which opens or closes the section.
 */
public final class ExpandClickListener implements View.OnClickListener {

    private final ExpandedLayout layout;

    public ExpandClickListener(ExpandedLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        ExpandedLayout.getCheckBox(layout).toggle();
    }
}

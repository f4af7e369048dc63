package com.telbevio.sdk;

import android.widget.CompoundButton;

import com.telbevio.sdk.ui.ExpandedLayout;

/**
 * The header's check box of an ExpandedLayout: checked opens the section, unchecked closes it.
 */
public final class ExpandCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final ExpandedLayout layout;

    public ExpandCheckListener(ExpandedLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        layout.setChecked(checked);
    }
}

package com.telbevio.sdk;

import android.view.View;
import android.widget.CheckedTextView;

import com.telbevio.sdk.ui.RadioListView;

/**
 * Tap on a row of a RadioListView: that row becomes the only checked one, and the list's
 * FilterCheckListener gets its item.
 */
public final class RadioClickListener implements View.OnClickListener {

    private final RadioListView list;

    public RadioClickListener(RadioListView list) {
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        int position = list.getRowPosition(view);
        RadioListView.setSelectedIndex(list, position);
        for (int i = 0; i < list.getChildCount(); i++) {
            ((CheckedTextView) list.getChildAt(i)).setChecked(i == position);
        }
        FilterCheckListener listener = list.getOnItemClickListener();
        if (listener != null) {
            listener.onItemCheck(list.getAdapter().getItem(position), true);
        }
    }
}

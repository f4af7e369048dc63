package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.DualCheckedListView;

/**
 * Tap on the down or up choice of a sort row: that option becomes the filter's sort option.
 */
public final class ItemClickListener implements View.OnClickListener {

    private final DualCheckedListView list;

    public ItemClickListener(DualCheckedListView list) {
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        int position = list.getRowPosition(view);
        boolean ascending = view.getId() == DualCheckedListView.getThirdCheckedId(list);
        if (position >= 0 && (ascending || view.getId() == DualCheckedListView.getSecondCheckedId(list))) {
            ((SortAdapter) list.getAdapter()).choose(position, ascending);
        }
    }
}

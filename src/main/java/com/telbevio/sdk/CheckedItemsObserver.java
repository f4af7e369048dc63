/*
 * Clears the second and third checked views of each row the list currently shows when the adapter
 * reports its data as invalid.
 */
package com.telbevio.sdk;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.Checkable;

import com.telbevio.sdk.ui.DualCheckedListView;

/**
 * When the sort list's data become invalid, no row shows a choice any more.
 */
public final class CheckedItemsObserver extends DataSetObserver {

    private final DualCheckedListView list;

    public CheckedItemsObserver(DualCheckedListView list) {
        this.list = list;
    }

    /**
     * Only the list's current child rows are visited, so rows created later are not touched here.
     */
    @Override
    public final void onInvalidated() {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            uncheck(row.findViewById(DualCheckedListView.getSecondCheckedId(list)));
            uncheck(row.findViewById(DualCheckedListView.getThirdCheckedId(list)));
        }
    }

    /**
     * A row without the id yields null, which fails the instanceof test, so missing and
     * non-Checkable views are both skipped.
     */
    private static void uncheck(View view) {
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(false);
        }
    }
}

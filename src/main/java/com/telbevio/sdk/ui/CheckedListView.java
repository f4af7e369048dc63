package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.telbevio.sdk.FilterCheckListener;

/**
 * List of rows (CheckedTextView) that are checked and unchecked each on its own; every tap goes to
 * the FilterCheckListener with the row's item and its new state.
 */
public class CheckedListView extends CompoundListView {

    public CheckedListView(Context context) {
        super(context);
    }

    public CheckedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Checkable row = (Checkable) view;
                row.toggle();
                FilterCheckListener listener = getOnItemClickListener();
                if (listener != null) {
                    int position = getRowPosition(view);
                    listener.onItemCheck(getAdapter().getItem(position), row.isChecked());
                }
            }
        };
    }
}

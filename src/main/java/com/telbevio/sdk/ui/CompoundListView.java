package com.telbevio.sdk.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.telbevio.sdk.FilterCheckListener;

/**
 * A short list laid out in full (no scrolling of its own, so it can sit in a ScrollView beside
 * others): one row per adapter item, rebuilt when the adapter's data change. Taps on a row, or on
 * the checkable views inside a row, go to the listener of createClickListener.
 */
public abstract class CompoundListView extends LinearLayout {

    private ListAdapter adapter;
    private FilterCheckListener itemClickListener;
    private final DataSetObserver rowsObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildRows();
        }
    };

    public CompoundListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CompoundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CompoundListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    /**
     * The listener set on the rows (or on their checkable views).
     */
    protected abstract View.OnClickListener createClickListener();

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(rowsObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(rowsObserver);
        buildRows();
    }

    public final ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(FilterCheckListener listener) {
        itemClickListener = listener;
    }

    public final FilterCheckListener getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * Index of the row holding the view, or -1.
     */
    public final int getRowPosition(View view) {
        View row = view;
        while (row != null && row.getParent() != this) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row != null ? indexOfChild(row) : -1;
    }

    private void buildRows() {
        removeAllViews();
        View.OnClickListener listener = createClickListener();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, this);
            if (!bindCheckables(row, listener)) {
                row.setOnClickListener(listener);
            }
            addView(row);
        }
    }

    /**
     * Sets the listener on the checkable views inside a row; false when it has none.
     */
    private static boolean bindCheckables(View row, View.OnClickListener listener) {
        if (!(row instanceof ViewGroup)) {
            return false;
        }
        boolean found = false;
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Checkable) {
                child.setOnClickListener(listener);
                found = true;
            } else {
                found |= bindCheckables(child, listener);
            }
        }
        return found;
    }
}

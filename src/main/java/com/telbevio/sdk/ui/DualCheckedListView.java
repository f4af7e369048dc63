/*
 * List view that keeps three checked item ids and lets helper classes react to clicks and data
 * changes. Each row click goes to an ItemClickListener bound to this view. Each adapter set here
 * gets a CheckedItemsObserver, which can read the ids through the static getters.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.telbevio.sdk.CheckedItemsObserver;
import com.telbevio.sdk.ItemClickListener;

public class DualCheckedListView extends CompoundListView {
	
	/**
	 * All three ids stay 0 until setCheckedItemIds is called.
	 */
	private int firstCheckedId;
	private int secondCheckedId;
	private int thirdCheckedId;
	
	public DualCheckedListView(Context context) {
		super(context);
	}

	public DualCheckedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public DualCheckedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	public static int getFirstCheckedId(DualCheckedListView view) {
		return view.firstCheckedId;
	}

	public static int getSecondCheckedId(DualCheckedListView view) {
		return view.secondCheckedId;
	}

	public static int getThirdCheckedId(DualCheckedListView view) {
		return view.thirdCheckedId;
	}
	
	/**
     * Click listener for list items
     */
    @Override
    protected final View.OnClickListener createClickListener() {
    	
        return new ItemClickListener(this);
    }
    
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Registered after the parent's setAdapter, with a new observer for each adapter, so data
		// changes on that adapter reach the observer.
		adapter.registerDataSetObserver(new CheckedItemsObserver(this));
	}

	public void setCheckedItemIds(int firstId, int secondId, int thirdId){
		firstCheckedId = firstId;
		secondCheckedId = secondId;
		thirdCheckedId = thirdId;
	}
}

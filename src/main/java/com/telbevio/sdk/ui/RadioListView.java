package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import com.telbevio.sdk.RadioClickListener;

/**
 * Keeps a single selected row index, where -1 means none.
 */
public class RadioListView extends CompoundListView {

	private int selectedIndex = -1;
	
	public RadioListView(Context context) {
		super(context);
	}

	public RadioListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadioListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static int getSelectedIndex(RadioListView view) {
		return view.selectedIndex;
	}

	public static void setSelectedIndex(RadioListView view, int selectedIndex) {
		view.selectedIndex = selectedIndex;
	}

	@Override
	protected final View.OnClickListener createClickListener() {
		return new RadioClickListener(this);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// getChildAt returns null for an out-of-range index, including -1, so no row is checked
		// then. The check is reapplied after every layout pass.
		final CheckedTextView view = (CheckedTextView) getChildAt(selectedIndex);
		if (view != null) {
			view.setChecked(true);
		}
	}
	
	/**
	 * Negative indexes are stored as -1, and clearing the selected row stores -1 too. Only the
	 * index is kept, and the row shows as checked on the next layout pass.
	 */
	public void setItemChecked(int selectedIndex, boolean value) {
		if (value) {
			this.selectedIndex = selectedIndex < 0 ? -1 : selectedIndex;
		} else if (selectedIndex == this.selectedIndex) {
			this.selectedIndex = -1;
		}
	}
}

/*
 * Wraps a TextView and an empty-state view found in an inflated layout, and shows one of them
 * depending on the text. init hides the text whenever the layout has an empty view. It stays
 * hidden until setText gets non-empty text.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.locale.InflaterFactory;

public class NotifiedTextView extends LinearLayout {

	private View emptyView;
	private TextView textView;

	public NotifiedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public NotifiedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public NotifiedTextView(Context context) {
		super(context);
		init(context, null);
	}

	private void updateEmptyState() {
		if (this.emptyView != null) {
			this.emptyView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
		}
	}

	private void init(Context context, AttributeSet attrs) {
		InflaterFactory.getInflater(context).inflate(
				SdkUtils.getResourceId(context, "layout", "notified_text"),
				this, true);
		if (attrs != null) {
			// The XML attributes of this widget are passed on to the inner TextView, so text
			// styling set on the widget applies to it.
			textView = new TextView(context, attrs);
		} else {
			textView = new TextView(context);
		}
		ViewGroup linearLayout = (ViewGroup)this.findViewById(SdkUtils.
				getIdResource(context, "layout"));
		linearLayout.addView(textView, 0);
		emptyView = findViewById(SdkUtils.getIdResource(context, "empty"));
		updateEmptyState();
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		updateEmptyState();
	}

	public void setText(CharSequence text) {
		textView.setText(text);
		CharSequence textToCheck = textView.getText();
		// Empty or null text shows the empty view only if one exists. Otherwise the visibility of
		// both views is left unchanged.
		if (textToCheck == null || textToCheck.length() == 0) {
			updateEmptyState();
		} else {
			if (emptyView != null) {
				emptyView.setVisibility(GONE);
			}
			textView.setVisibility(View.VISIBLE);
		}
	}

}

package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Base of the standalone cards that a host places on its screens. The constructors build the
 * card's layout through initLayout; show and hide switch its visibility, destroy takes it off its
 * parent.
 */
public abstract class Card extends LinearLayout implements IPublicCard {

	protected LayoutInflater inflater;

	public Card(Context context) {
		super(context);
		initLayout(context);
	}

	public Card(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	/**
	 * For a card made in code for the given parent; the caller adds it there.
	 */
	public Card(Context context, ViewGroup parent) {
		super(context);
		initLayout(context);
	}

	/**
	 * Prepares the inflater; subclasses inflate their layout after calling this.
	 */
	protected void initLayout(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Called after each (re)inflation of the card's content: the content stacks vertically.
	 */
	protected void bindCardViews(Context context) {
		setOrientation(VERTICAL);
	}

	public boolean show() {
		setVisibility(VISIBLE);
		return true;
	}

	public boolean hide() {
		setVisibility(GONE);
		return true;
	}

	@Override
	public void destroy() {
		clearAnimation();
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}

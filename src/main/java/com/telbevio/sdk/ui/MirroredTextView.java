/*
 * Draws its text mirrored left to right. onDraw shifts the canvas by the view width and flips the
 * x axis before normal drawing.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class MirroredTextView extends TextView {

	public MirroredTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.translate(this.getWidth(), 0.0f);
		canvas.scale(-1.0f, 1.0f);
		super.onDraw(canvas);
	}
}

/*
 * Gallery that can clip its drawing to a rounded rectangle with 7 dp corners. Every constructor
 * runs readAttributes, which reads the custom attributes and sets up the paints, density, radius
 * and path. onSizeChanged rebuilds the path, and onDraw clips to it only when clipping is enabled.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Gallery;

import com.telbevio.sdk.SdkUtils;

public class ZeeGallery extends Gallery {

	
	/**
	 * Their order fixes the indexes 0 to 2 that readAttributes switches on.
	 */
	private static final String[] attributeNames = {
		"clip", 
		"gravity",
		"margin_left" };
	
	private Paint whitePaint, accentPaint;
	private float density;
	
	private float radius;
	private Path clipPath;
	/**
	 * Stays false unless the clip attribute is present or setClip turns it on.
	 */
	private boolean clipEnabled = false;
	/**
	 * Static, so all instances share it as scratch space; it is filled just before each
	 * addRoundRect call that uses it.
	 */
	private static RectF rect = new RectF();

	public ZeeGallery(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public ZeeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public ZeeGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		final TypedArray values = context.obtainStyledAttributes(attrs, 
				SdkUtils.getAttrIds(context, attributeNames));
		final int n = values.getIndexCount();
		for (int i = 0; i < n; i++) {
			final int attr = values.getIndex(i);
			switch(attr) {
			case 0: // clip
				clipEnabled = values.getBoolean(attr, true);
				break;
			case 1: // gravity
				values.getInt(attr, 2);
				break;
			case 2: // margin_left
				values.getDimension(attr, 0);
				break;
			}
		}
		values.recycle();

		// Drawing stuff
		whitePaint = new Paint();
		whitePaint.setColor(0xFFFFFFFF);
		whitePaint.setStyle(Paint.Style.FILL);
		accentPaint = new Paint();
		accentPaint.setColor(Color.rgb(40, 40, 255));
		accentPaint.setStyle(Paint.Style.FILL);
		
		density = getContext().getResources().getDisplayMetrics().density;
		// 7 dp converted to pixels; for example, density 1.5 gives 10.5 px.
		radius = 7 * density;
		clipPath = new Path();
	}
		
	@Override
	protected void onDraw(Canvas canvas) {
		if (clipEnabled) canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		rect.set(0, 0, w, h);
		clipPath.rewind();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
	}
	
	//=====PUBLIC METHODS====
	
	public void setClip(boolean clip) {
		// Takes effect on the next draw; no invalidate is requested here.
		this.clipEnabled = clip;
	}
}

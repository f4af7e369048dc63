/*
 * Image view that clips its drawing to a rounded rectangle matching its size. init sets a 5 dp
 * corner radius and requests a software layer, onSizeChanged rebuilds the clip path, and onDraw
 * applies that path before the normal image drawing.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RoundImageView extends ImageView {

	private Path clipPath;
	private float density;
	private float radius;
	private RectF rect;

	public RoundImageView(Context context) {
		super(context);
		init();
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Initializes internal stuff for the view.
	 */
	private void init() {
		Resources r = getContext().getResources();
		density = r.getDisplayMetrics().density;
		clipPath = new Path();
		// 5 dp converted to pixels; for example, density 2.0 gives 10 px.
		radius = 5f * density;
		try {
			// Looked up by reflection and invoked when present; if the lookup or the call fails,
			// the exception is swallowed and the view keeps its default layer type.
			Method m = getClass().getMethod("setLayerType", 
					new Class[] { int.class, Paint.class });
			m.invoke(this, new Object[] { View.LAYER_TYPE_SOFTWARE , null });
		}
		catch(IllegalArgumentException ex) {

		} catch (IllegalAccessException e) {

		} catch (InvocationTargetException e) {

		} catch (NoSuchMethodException e) {
		}
		rect = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// A canvas that cannot clip to a path throws here, and the image is then drawn
			// unclipped.
			canvas.clipPath(clipPath);
		} catch (UnsupportedOperationException e) {
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		rect.set(0, 0, w, h);
		clipPath.rewind();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
	}
	
	//=====PUBLIC METHODS=====
	
	public void setRadius(int radius) {
		// Taken as pixels with no density scaling, and used only once onSizeChanged rebuilds the
		// path.
		this.radius = radius;
	}
}

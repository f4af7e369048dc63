package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that moves slowly between pages while it scrolls by itself (the onboarding pages).
 * Once the user takes over, setDefaultScroller gives it the normal page speed back.
 */
public class SmoothViewPager extends ViewPager {

	/** Time in ms of one page change while scrolling by itself. */
	private static final int SMOOTH_DURATION = 1000;

	public SmoothViewPager(Context context) {
		super(context);
		setScroller(new SlowScroller(context));
	}

	public SmoothViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScroller(new SlowScroller(context));
	}

	/**
	 * Puts back a scroller with ViewPager's own page speed.
	 */
	public void setDefaultScroller() {
		setScroller(new Scroller(getContext(), new DecelerateInterpolator()));
	}

	private void setScroller(Scroller scroller) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, scroller);
		} catch (ReflectiveOperationException e) {
			// Without access to the field the pager keeps its own scroller.
		}
	}

	/** Scroller that stretches every scroll to SMOOTH_DURATION. */
	private static final class SlowScroller extends Scroller {
		SlowScroller(Context context) {
			super(context, new DecelerateInterpolator());
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, SMOOTH_DURATION);
		}
	}
}

// Stand-in for the auto-scroll ViewPager library, which no registry serves: a ViewPager that
// moves to the next page every interval, pausing while touched and stopping on detach.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoScrollViewPager extends ViewPager {

	private static final int DEFAULT_INTERVAL = 1500;
	public static final int SLIDE_BORDER_MODE_NONE = 0;
	public static final int SLIDE_BORDER_MODE_CYCLE = 1;
	public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private long interval = DEFAULT_INTERVAL;
	private boolean cycle = true;
	private boolean borderAnimation = true;
	private double scrollDurationFactor = 1.0;
	private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
	private boolean autoScroll;
	private boolean stoppedByTouch;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (!autoScroll) {
				return;
			}
			PagerAdapter adapter = getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			if (count > 1) {
				int next = getCurrentItem() + 1;
				if (next < count) {
					setCurrentItem(next, true);
				} else if (cycle) {
					setCurrentItem(0, borderAnimation);
				} else {
					stopAutoScroll();
					return;
				}
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		autoScroll = true;
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	public void setInterval(long interval) {
		this.interval = interval;
		if (autoScroll) {
			startAutoScroll();
		}
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void setBorderAnimation(boolean borderAnimation) {
		this.borderAnimation = borderAnimation;
	}

	/**
	 * Stored but never read, so page animations keep ViewPager's own speed; the library scales its
	 * scroller's duration by this factor.
	 */
	public void setScrollDurationFactor(double scrollDurationFactor) {
		this.scrollDurationFactor = scrollDurationFactor;
	}

	/**
	 * Stored but never read, so touches at the first and last page are handled as by a plain
	 * ViewPager; the library uses this mode at those borders.
	 */
	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && autoScroll) {
			stoppedByTouch = true;
			stopAutoScroll();
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& stoppedByTouch) {
			stoppedByTouch = false;
			startAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		stoppedByTouch = false;
		stopAutoScroll();
		super.onDetachedFromWindow();
	}
}

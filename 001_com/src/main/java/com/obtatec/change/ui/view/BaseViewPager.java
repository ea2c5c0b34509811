/*
 * Pager that schedules an auto-scroll runnable AUTO_SCROLL_DELAY ms ahead. The run is withheld
 * while the user touches the pager, while it is collapsed and after it leaves the window.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

public abstract class BaseViewPager extends ViewGroupPager {
	private static final long AUTO_SCROLL_DELAY = 5000;
	/**
	 * Bound to the looper of the thread that builds the view.
	 */
	Handler mHandler = new Handler();
	Runnable mAutoScrollRunnable = new AutoScrollTask(this);
	public BaseViewPager(Context context) {
		super(context);
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract boolean isAutoScrollEnabled();

	public void stopAutoScroll() {
		mHandler.removeCallbacks(mAutoScrollRunnable);

	}

	public void startAutoScroll() {

		// Removing first keeps at most one run pending even if start is called repeatedly.
		mHandler.removeCallbacks(mAutoScrollRunnable);
		mHandler.postDelayed(mAutoScrollRunnable, AUTO_SCROLL_DELAY);

	}

	/**
	 * The banner is dragged back into sight: auto scroll resumes.
	 */
	public void expandPager() {
		startAutoScroll();
	}

	/**
	 * The banner is dragged out of sight: auto scroll stops.
	 */
	public void collapsePager() {
		stopAutoScroll();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch cancels the pending run; lifting or cancelling the gesture schedules it
			// again after the full delay.
			mHandler.removeCallbacks(mAutoScrollRunnable);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mHandler.postDelayed(mAutoScrollRunnable, AUTO_SCROLL_DELAY);
			break;

		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mAutoScrollRunnable);
		super.onDetachedFromWindow();
	}

}

/*
 * A pullable list that shows themes through a DailyThemeAdapter supplied from outside, and redraws
 * it when scrolling settles or when a subscribed message arrives. onScroll records the visible
 * window. onScrollStateChanged passes every scroll state to the adapter, and on idle compares the
 * current window with the one saved at the previous idle to decide whether to call
 * notifyDataSetChanged. Attaching to the window subscribes to download-progress and local-theme
 * messages, and detaching unsubscribes and clears the adapter's cache. setThemeAdapter is expected
 * to run first, since setData, getItemCount, the scroll-state callback and detach all call
 * mAdapter directly.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;

import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.ObserverCallback;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.List;
import java.util.Observable;

public class ThemeListview extends PullableListView implements AbsListView.OnScrollListener,ObserverCallback{
	private static final String TAG = "change-ThemeDailyListView";
	private DailyThemeAdapter mAdapter = null;
	private int mLastItem;
	private int mFirstVisibleItem = 0;
	private int mVisibleItemCount = 0;
	/**
	 * The visible window saved at the last idle; notifyScrollChanged compares the current window
	 * against these two values.
	 */
	private int mPrevFirstVisibleItem = 0;
	private int mPrevVisibleItemCount = 0;
	
	public ThemeListview(Context context) {
		super(context);
		init(context);
	}
	
	 public ThemeListview(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        init(context);
	 }

	 public ThemeListview(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        init(context);
	 }
	
	 /**
	  * Redraws when the first visible position moved, or when it stayed but more rows are visible.
	  * For example, first 4→4 with count 5→6 redraws, 4→4 with 6→5 does not, and 4→7 always does.
	  * The current window then becomes the baseline for the next idle.
	  */
	 private void notifyScrollChanged() {
		 int firstDiff = mFirstVisibleItem - mPrevFirstVisibleItem;
		 int countDiff = mVisibleItemCount - mPrevVisibleItemCount;
		 if(firstDiff == 0) {
			 if(countDiff >0) {
				 mAdapter.notifyDataSetChanged();
			 }
		 } else {
			 mAdapter.notifyDataSetChanged();
		 }
		 mPrevFirstVisibleItem = mFirstVisibleItem;
		 mPrevVisibleItemCount = mVisibleItemCount;
	 }
	
	/**
	 * This view is its own scroll listener, so both onScroll and onScrollStateChanged receive the
	 * list's events.
	 */
	private void init(Context context) {
		setOnScrollListener(this);
	}

	@Override
	public void onShow() {
		MessageCenter.getInstance().addObserver(MessageConstants.MSG_THEME_DOWNLOAD_PROGRESS, this);
		MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_THEME_LOCAL, this);
	}

	@Override
	public void onHide() {
		MessageCenter.getInstance().removeObserver(MessageConstants.MSG_THEME_DOWNLOAD_PROGRESS, this);
		MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_THEME_LOCAL, this);
	}
	
	public void setData(List data) {
		mAdapter.setThemeList(data);
	}

	/**
	 * The adapter is kept in the field used by the other methods and also installed as the list's
	 * adapter.
	 */
	public void setThemeAdapter(DailyThemeAdapter adapterListener) {
		mAdapter = adapterListener;
		setAdapter(mAdapter);
	}
	
	public int getItemCount() {
		return mAdapter.getCount();
	}

	 @Override
	 protected void onAttachedToWindow() {
		// The subscriptions are made after the superclass attach, through onShow, and last until
		// onHide runs at detach.
		super.onAttachedToWindow();
		onShow();
	 }

	 @Override
	 protected void onDetachedFromWindow() {
		 // Mirror of onAttachedToWindow: onHide removes the subscriptions made by onShow before
		 // the adapter cache is cleared.
		 onHide();
		 mAdapter.clearCache();
		 super.onDetachedFromWindow();
	 }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row; for example, first 3 with 5 visible gives 7. Only the
		// first index and the count feed the idle comparison.
		mLastItem = firstVisibleItem + visibleItemCount - 1;
		Log.d(TAG, "firstVisibleItem=" + firstVisibleItem + " mLastItem=" + mLastItem);
		mFirstVisibleItem = firstVisibleItem;
		mVisibleItemCount = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "scrollState=" + scrollState);
		// Every state is forwarded to the adapter, not only idle.
		mAdapter.setScrollState(scrollState);
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
			notifyScrollChanged();
		}
	}
	
	@Override
	public void update(Observable observable, Object data) {
		LogUtil2.logDebug(TAG, "receive update download message");
		// Any subscribed message, whether download progress or local theme, only redraws the rows;
		// its payload is ignored.
		mAdapter.notifyDataSetChanged();
	}
}

/*
 * List of daily wallpapers backed by a WallpaperDailyAdapter, which it keeps informed of the
 * scroll state. onScroll records the visible window, and when scrolling stops the adapter is
 * refreshed if that window moved; getDailyId exposes the adapter's last date as the start point
 * for the next request.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;

public class WallpaperChosenListView extends PullableListView implements AbsListView.OnScrollListener {
	private static final String TAG = "change-WallpaperChosenListView";

	public static final int DAY_COUNT = 5;

	private int mLastItem;
	private WallpaperDailyAdapter mAdapter = null;

	private int mFirstVisible = 0;
	private int mVisibleCount = 0;
	private int mLastFirst = 0;
	private int mLastCount = 0;

	public WallpaperChosenListView(Context context) {
		super(context);
		init(context);
	}

	public WallpaperChosenListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WallpaperChosenListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void notifyIfScrolled() {
		// Compares with the window at the previous idle: first 3, count 4 then first 3, count 5
		// notifies; first 3, count 3 does not; any change of first item notifies.
		int first = mFirstVisible - mLastFirst;
		int visible = mVisibleCount - mLastCount;
		if( first == 0 ) {
			if( visible > 0 ) {
				mAdapter.notifyDataSetChanged();
			}
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// Saved at each idle so the next comparison is against this stop.
		mLastFirst = mFirstVisible;
		mLastCount = mVisibleCount;
	}

	private void init(Context context) {
		mAdapter = new WallpaperDailyAdapter(context);
		this.setOnScrollListener(this);
		this.setAdapter(mAdapter);
	}

	public void release() {
		mAdapter.clearPendingLoads();
	}

	protected long getDailyId() {
		return mAdapter.getLastDate();
	}

	public void setData(Object data, int tag) {
		// The tag is not used here; only the data reaches the adapter.
		mAdapter.onDataLoaded(data);
	}

	public int getItemCount() {
		return mAdapter.getCount();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		release();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mLastItem = firstVisibleItem + visibleItemCount - 1;
		Log.d(TAG, "firstVisibleItem=" + firstVisibleItem + " mLastItem=" + mLastItem);
		this.mFirstVisible = firstVisibleItem;
		this.mVisibleCount = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "scrollState=" + scrollState);
		mAdapter.setScrollState(scrollState);
		if( scrollState == OnScrollListener.SCROLL_STATE_IDLE ) {
			notifyIfScrolled();
		}
	}

}

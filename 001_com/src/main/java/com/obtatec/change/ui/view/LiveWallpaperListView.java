/*
 * List of live wallpapers that owns its adapter and listens to its own scrolling. onScroll records
 * the visible window, and the scroll state is passed to the adapter as its mode. When scrolling
 * stops, the adapter is refreshed if the window moved or grew. Adapter images are released when
 * the view is detached.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;

import java.util.List;

public class LiveWallpaperListView extends PullableListView implements
		AbsListView.OnScrollListener {
	private static final String TAG = "change-LiveWallpaperListView";
	private LiveWallpaperAdapter mAdapter = null;
	private int mFirstVisibleItem = 0;
	private int mVisibleItemCount = 0;

	private int mLastVisibleItem;
	private int mPrevFirstVisibleItem = 0;
	private int mPrevVisibleItemCount = 0;

	public LiveWallpaperListView(Context context) {
		super(context);
		init(context);
	}

	public LiveWallpaperListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LiveWallpaperListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Refreshes when the first visible row changed, or when it stayed and more rows show: first 3
	 * with 5 rows, then 6 rows, refreshes, while 4 rows does not. The current window then becomes
	 * the baseline.
	 */
	private void notifyAdapterIfNeeded() {
		int dVisibleItem = mFirstVisibleItem - mPrevFirstVisibleItem;
		int dHeight = mVisibleItemCount - mPrevVisibleItemCount;
		if (dVisibleItem == 0) {
			if (dHeight > 0) {
				mAdapter.notifyDataSetChanged();
			}
		} else {
			mAdapter.notifyDataSetChanged();
		}
		mPrevFirstVisibleItem = mFirstVisibleItem;
		mPrevVisibleItemCount = mVisibleItemCount;
	}

	private void init(Context context) {
		mAdapter = new LiveWallpaperAdapter(context);
		setOnScrollListener(this);
		setAdapter(mAdapter);
	}

	public void setData(Object data) {
		// data is cast to List, so any other type throws ClassCastException.
		List list = (List) data;
		mAdapter.setItems(list);
	}

	public int getItemCount() {
		return mAdapter.getCount();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mAdapter.releaseImages();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Example: first 4 with 3 visible gives last 6.
		mLastVisibleItem = firstVisibleItem + visibleItemCount - 1;
		Log.d(TAG, "firstVisibleItem=" + firstVisibleItem + " mLastItem=" + mLastVisibleItem);
		mFirstVisibleItem = firstVisibleItem;
		mVisibleItemCount = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		Log.d(TAG, "scrollState=" + scrollState);
		mAdapter.setMode(scrollState);
		// refresh the items once scrolling has stopped
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			notifyAdapterIfNeeded();
		}
		
	}

}

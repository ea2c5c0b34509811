/*
 * A pullable list for new themes that keeps a header, driven through a ViewPagerDragCallback, in
 * step with the list's scroll. onScroll stores the visible window and, when a callback is set,
 * turns the list's position into a drag offset. On idle, the callback is settled and the adapter
 * is redrawn if the window moved or grew since the last idle. Subscriptions to download-progress
 * and local-theme messages last from attach to detach, and each such message redraws the rows.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.obtatec.change.business.theme.model.ThemeInfoGroup;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.ObserverCallback;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.Observable;

/**
 * Unlike ThemeListview, this view creates its own adapter when first attached.
 */
public class ThemeNewListview extends PullableListView implements
		AbsListView.OnScrollListener, ObserverCallback {
	private static final String TAG = "change-ThemeDailyListView";
	private NewThemeAdapter mAdapter = null;
	private int mLastItem;
	private ViewPagerDragCallback mScrollListener = null;
	private int mFirstVisibleItem = 0;
	private int mVisibleItemCount = 0;
	/**
	 * The window saved at the last idle, compared against the current one by notifyScrollChanged.
	 */
	private int mPrevFirstVisibleItem = 0;
	private int mPrevVisibleItemCount = 0;
	protected LinearLayout mHeaderLayout;

	public ThemeNewListview(Context context) {
		super(context);
	}

	public ThemeNewListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemeNewListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Redraws when the first visible position changed, or when it stayed with more rows visible.
	 * For example, 0→0 with 4→5 rows redraws and 0→0 with 5→4 does not. The current window then
	 * becomes the baseline.
	 */
	private void notifyScrollChanged() {
		int firstDiff = mFirstVisibleItem - mPrevFirstVisibleItem;
		int countDiff = mVisibleItemCount - mPrevVisibleItemCount;
		if (firstDiff == 0) {
			if (countDiff > 0) {
				mAdapter.notifyDataSetChanged();
			}
		} else {
			mAdapter.notifyDataSetChanged();
		}
		mPrevFirstVisibleItem = mFirstVisibleItem;
		mPrevVisibleItemCount = mVisibleItemCount;
	}

	/**
	 * Once row 0 is off screen, the offset is the full drag range. At the top, a list moved down
	 * (positive y) gives minus that y; otherwise the offset is minus the first child's y, capped
	 * at the range. With range 120, a child at y=-40 gives 40 and one at y=-200 gives 120. When
	 * there is no child at index 0, the offset is not changed.
	 */
	private void updateHeaderOffset(AbsListView view, int firstVisibleItem) {
		if (firstVisibleItem != 0) {
			mScrollListener.setDragOffset(mScrollListener.getDragRange());
		} else if (view.getChildAt(firstVisibleItem) != null) {
			if (view.getY() > 0) {
				mScrollListener.setDragOffset(-view.getY());
			} else {
				mScrollListener.setDragOffset(Math.min(
						mScrollListener.getDragRange(), -view
								.getChildAt(firstVisibleItem).getY()));
			}
		}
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
	
	/**
	 * The scroll listener is set only after mAdapter exists, which onScrollStateChanged depends
	 * on.
	 */
	protected void initAdapter() {
		mAdapter = new NewThemeAdapter(getContext());
		this.setAdapter(mAdapter);
		this.setOnScrollListener(this);
	}

	public View getHeaderView() {
		return mHeaderLayout;
	}

	/**
	 * After the adapter receives the group, the header callback, if one is set, is settled in the
	 * same way as on an idle scroll.
	 */
	public void setThemeData(ThemeInfoGroup group) {
		mAdapter.setThemeInfo(group);
		if (mScrollListener != null) {
			mScrollListener.settle();
		}
	}

	public void setHeaderScrollListener(ViewPagerDragCallback callback) {
		mScrollListener = callback;
	}

	/**
	 * ThemeNewLayout reads this count, treating 1 as empty and more than 1 as content.
	 */
	public int getItemCount() {
		return mAdapter.getCount();
	}

	/**
	 * Observers are registered first, then the adapter is made on the first attach only, so a
	 * reattach keeps the theme data; setThemeData before the first attach finds none.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		onShow();
		if (mAdapter == null) {
			initAdapter();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Subscriptions end before the adapter cache is cleared; the adapter object itself is kept
		// for a later attach.
		onHide();
		mAdapter.clearCache();
		super.onDetachedFromWindow();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first 2 with 6 visible gives a last item of 7; only the first index and the
		// count feed the idle check.
		mLastItem = firstVisibleItem + visibleItemCount - 1;
		Log.d(TAG, "firstVisibleItem=" + firstVisibleItem + " mLastItem=" + mLastItem);
		mFirstVisibleItem = firstVisibleItem;
		mVisibleItemCount = visibleItemCount;
		if (mScrollListener != null) {
			updateHeaderOffset(view, firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "scrollState=" + scrollState + " getChildCount=" + getChildCount() + " getheight=" + getHeight());
		// The adapter is told every state. On idle, the header is settled before the redraw check.
		mAdapter.setScrollState(scrollState);
		if (mScrollListener != null
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			mScrollListener.settle();
		}
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
			notifyScrollChanged();
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		LogUtil2.logDebug(TAG, "receive update download message");
		// The payload is ignored; any subscribed message just redraws the rows.
		mAdapter.notifyDataSetChanged();
	}
	
}

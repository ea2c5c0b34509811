/*
 * A pull-to-refresh list of theme search results that creates its ThemeSearchAdapter on attach and
 * tracks which rows are visible while scrolling. onScroll records the first visible index and
 * count and, when a header callback is set, pushes a Y offset to it. onScrollStateChanged hands
 * the state to the adapter, calls requestImage when scrolling stops and hides the input window
 * when a touch scroll starts. Between attach and detach the view listens on MessageCenter for
 * download progress and local theme messages, and refreshes the three progress bars of every
 * attached row. The adapter exists only after onAttachedToWindow, so update, getItemCount and
 * onScrollStateChanged must not run before attach.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.obtatec.change.business.theme.model.ThemeSearchHotInfo;
import com.obtatec.change.framework.INotifyInterface;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.Observable;

public class ThemeSearchListView extends PullableListView implements
		AbsListView.OnScrollListener, INotifyInterface {
	private static final String TAG = "change-ThemeSearchListView";
	private ThemeSearchAdapter mListAdapter = null;
	private IHeadScroll mIHeadScoll = null;
	private ThemeSearchLayout.IInputWindow mIInputWindow;
	/**
	 * Current values come from the latest onScroll; the old pair holds the window at the last idle
	 * state, and requestImage compares the two.
	 */
	private int mCurrentFirstVisibleIndex = 0;
	private int mCurrentVisibleCount = 0;
	private int mOldVisibleIndex = 0;
	private int mOldVisibleCount = 0;
	/**
	 * Index of the last visible row, used only for logging.
	 */
	private int mLastItem;

	public ThemeSearchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ThemeSearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemeSearchListView(Context context) {
		super(context);
	}

	protected void initAdapter() {
		mListAdapter = new ThemeSearchAdapter(getContext());
		setAdapter(mListAdapter);
		setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisiableItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible 3 with 5 rows visible gives mLastItem 7.
		mLastItem = firstVisiableItem + visibleItemCount - 1;
		Log.d(TAG,"firstVisibleItem="+firstVisiableItem+" mLastItem="+mLastItem);
		mCurrentFirstVisibleIndex = firstVisiableItem;
		mCurrentVisibleCount = visibleItemCount;
		if (mIHeadScoll != null) {
			headScroll(view, firstVisiableItem);
		}
	}

	/**
	 * Past row 0 the header gets its full offset. With row 0 visible and the list itself moved
	 * down it gets minus the list's Y. Otherwise it gets the first child's upward shift, capped at
	 * the header offset: child Y -40 with header offset 120 gives min(120, 40) = 40.
	 */
	private void headScroll(AbsListView view, int firstVisiableItem) {
		if (firstVisiableItem != 0) {
			mIHeadScoll.setYOffset(mIHeadScoll.getHeaderOffset());
		} else if (view.getChildAt(firstVisiableItem) != null) {
			if (view.getY() > 0) {
				mIHeadScoll.setYOffset(-view.getY());
			} else {
				mIHeadScoll.setYOffset(Math.min(mIHeadScoll.getHeaderOffset(),
						-view.getChildAt(firstVisiableItem).getY()));
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG,"scrollState="+scrollState+" getChildCount="+getChildCount()+" getheight="+getHeight());
		mListAdapter.setScrollState(scrollState);
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			requestImage();
		}
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			if (mIInputWindow != null) {
				mIInputWindow.hideInputWindow();
			}
		}
	}
	
	public void setInputWindow(ThemeSearchLayout.IInputWindow iw){
		mIInputWindow = iw;
	}

	private void requestImage() {

		// The adapter is refreshed only if the first visible row moved, or it stayed and more rows
		// became visible. Example: old 4/6, now 4/8 gives barriers 0 and 2, so it refreshes; 4/5
		// would not.
		int indexBarrier = mCurrentFirstVisibleIndex - mOldVisibleIndex;
		int countBarrier = mCurrentVisibleCount - mOldVisibleCount;
		if (indexBarrier == 0) {
			if (countBarrier > 0) {
				mListAdapter.notifyDataSetChanged();
			}
		} else {
			mListAdapter.notifyDataSetChanged();
		}
		// Saved so the next idle state is compared with this one rather than with the first.
		mOldVisibleIndex = mCurrentFirstVisibleIndex;
		mOldVisibleCount = mCurrentVisibleCount;

	}

	public void setIHeadScroll(IHeadScroll in) {
		mIHeadScoll = in;
	}

	public void update(ThemeSearchHotInfo info) {
		mListAdapter.update(info);
	}

	public int getItemCount() {
		return mListAdapter.getCount();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new adapter is built on every attach and replaces any earlier one.
		addObserver();
		initAdapter();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters before the image fetcher closes, so progress messages stop reaching rows
		// whose adapter is shutting down.
		deleteObserver();
		mListAdapter.closeImageFetcher();
		super.onDetachedFromWindow();
	}

	@Override
	public void addObserver() {
		MessageCenter.getInstance().addObserver(MessageConstants.MSG_THEME_DOWNLOAD_PROGRESS, this);
		MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_THEME_LOCAL, this);
	}

	@Override
	public void deleteObserver() {
		MessageCenter.getInstance().removeObserver(MessageConstants.MSG_THEME_DOWNLOAD_PROGRESS, this);
		MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_THEME_LOCAL, this);
	}

	@Override
	public void update(Observable observable, Object data) {
		LogUtil2.logDebug(TAG, "receive update download message");	
		// Only attached child rows are walked. Each child's tag must be a
		// ThemeSearchAdapter.ViewHolder or null, or the cast throws.
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if(null!=view){
				ThemeSearchAdapter.ViewHolder holder = (ThemeSearchAdapter.ViewHolder) view.getTag();			
				if(null!=holder){
					mListAdapter.updateDownProgress(holder.progressbar1);
			    	mListAdapter.updateDownProgress(holder.progressbar2);
			    	mListAdapter.updateDownProgress(holder.progressbar3);
				}				
			}				
	   }
	}
}

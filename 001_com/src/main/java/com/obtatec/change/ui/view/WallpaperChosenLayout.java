/*
 * Pull-to-refresh screen for the chosen-wallpaper list, requesting entries in batches of DAY_COUNT
 * through DataManager and receiving them on the wallpaper-main message. onShow subscribes and asks
 * for the first batch from daily id 0; onRefresh asks for the next batch starting at the list's
 * last date. update feeds each reply to the list, stores its arg1 in mTag to steer the next
 * refresh, ends a pending refresh and switches between the empty view and the list. onLoadMore
 * completes at once without requesting anything.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.ChangeUtils;

import java.util.Observable;

public class WallpaperChosenLayout extends PullToRefreshLayout {
	private static final String TAG = "change-WallpaperOnlineLayout";

	private WallpaperChosenListView mListView = null;
	View mEmptyView = null;
	private View mFooterView;
	private View mListContainer;
	private View mRetryButton = null;
	private TextView mEmptyText = null;
	View mLoadingView = null;

	/**
	 * Starts at a value other than MESSAGE_REQUEST_PAGE_LAST, so the first refresh sends a request instead of only
	 * rescheduling.
	 */
	private int mTag = MessageConstants.MESSAGE_REQUEST_PAGE_MORE;

	/**
	 * Set only by onRefresh, so update ends a refresh only for replies that follow a pull; the
	 * reply to the request from onShow just updates the list.
	 */
	private boolean mWaitingData = false;

	private OnClickListener mRetryListener = new ChosenReloadClickListener(this);

	private Runnable mDelayedRefresh = new ChosenRetryRunnable(this);

	public WallpaperChosenLayout(Context context) {
		super(context);
	}

	public WallpaperChosenLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WallpaperChosenLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onShow() {
		MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_WALLPAPER_MAIN, this);
		DataManager.getInstance().requestWallpaperItem(0, WallpaperChosenListView.DAY_COUNT);
		Log.e(TAG, "requestWallpaperMain mDailyid=0");
	}

	@Override
	public void onHide() {
		MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_WALLPAPER_MAIN, this);
	}

	@Override
	protected void onRefresh() {
		// When the last reply's arg1 was MESSAGE_REQUEST_PAGE_LAST, a refresh only posts mDelayedRefresh after one
		// second. Otherwise it asks for DAY_COUNT more entries from the adapter's last date.
		if( mTag == MessageConstants.MESSAGE_REQUEST_PAGE_LAST ) {
			postDelayed(mDelayedRefresh, 1000);
		} else {
			mWaitingData = true;
			long dailyId = mListView.getDailyId();
			Log.d(TAG, "dailyId=" + dailyId);
			DataManager.getInstance().requestWallpaperItem(dailyId, WallpaperChosenListView.DAY_COUNT);
		}
	}

	@Override
	protected void onLoadMore() {
		refreshComplete(SUCCEED);
	}

	@Override
	protected void onFinishInflate() {
		// update uses every view found here, so the layout must supply each id before any reply
		// arrives.
		super.onFinishInflate();
		mListView = (WallpaperChosenListView) findViewById(R.id.listView);
		mEmptyView = findViewById(R.id.empty);
		mEmptyText = (TextView) findViewById(R.id.empty_text);
		mRetryButton = findViewById(R.id.retry);
		mLoadingView = findViewById(R.id.loading);
		mFooterView = findViewById(R.id.footer);
		mListContainer = findViewById(R.id.listLayout);
	}

	@Override
	public void update(Observable observable, Object data) {
		if( data != null ) {
			Message msg = (Message) data;
			mListView.setData(msg.obj, msg.arg1);
			// Stored after the list gets the data, so the next onRefresh decides by this reply's
			// value.
			mTag = msg.arg1;
			if( mWaitingData ) {
				mWaitingData = false;
				// An arg1 of 1 on a pending refresh schedules the delayed refresh instead of
				// reporting SUCCEED.
				if( mTag == 1 ) {
					postDelayedRefresh();
				} else {
					finishWithResult(SUCCEED);
				}
			}
		} else {
			// A null reply during a refresh ends it with result code 1 instead of SUCCEED.
			if( mWaitingData ) {
				mWaitingData = false;
				finishWithResult(1);
			}
		}

		mLoadingView.setVisibility(GONE);
		// The empty view appears whenever the list holds no items, whether or not this reply
		// carried data.
		if( mListView.getItemCount() == 0 ) {
			mEmptyView.setVisibility(VISIBLE);
			mListContainer.setVisibility(INVISIBLE);
			mFooterView.setVisibility(INVISIBLE);
			// With a connection the empty text shows loading; without one it shows the no-network
			// text and broadcasts an intent carrying this app's package name.
			if( ChangeUtils.isNetworkConnected(getContext()) ) {
				mEmptyText.setText(R.string.loading);
			} else {
				mEmptyText.setText(R.string.no_network);
				final Intent gnShowWalanActivity = new Intent("gn.android.intent.action.SHOW_3GWIFIALERT");
		        gnShowWalanActivity.putExtra("appname", getContext().getPackageName());
		        getContext().sendBroadcast(gnShowWalanActivity);
			}
			// The retry listener is attached only once the list is found empty.
			mRetryButton.setOnClickListener(mRetryListener);
		} else {
			mEmptyView.setVisibility(GONE);
			mListContainer.setVisibility(VISIBLE);
			mFooterView.setVisibility(VISIBLE);
		}
	}

}

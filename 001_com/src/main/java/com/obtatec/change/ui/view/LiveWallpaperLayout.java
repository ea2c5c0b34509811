/*
 * Pull-to-refresh screen that lists live wallpapers. Showing it registers for the live-wallpaper
 * completion message and requests data; hiding it unregisters and clears the data. Each update
 * feeds the list, records the page tag from arg1 and ends a pending refresh. It then shows or
 * hides the empty view, bottom bar and tip by the item count. mWaitingRefresh ties a pull to the
 * next update, so only that update finishes it.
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

public class LiveWallpaperLayout extends PullToRefreshLayout {
	private static final String TAG = "change-LiveWallpaperLayout";
	private LiveWallpaperListView mListView = null;
	View mEmptyView = null;
	private View mBottomTip;

	private View mBottomBar;
	private View mRetryButton = null;
	private TextView mEmptyText = null;
	View mLoadingView = null;
	/**
	 * Holds arg1 of the last data message; a pull while it equals the last-page value does not
	 * request again.
	 */
	private int mTag = MessageConstants.MESSAGE_REQUEST_PAGE_MORE;
	private boolean mWaitingRefresh = false;

	public LiveWallpaperLayout(Context context) {
		super(context);
	}
	
	public LiveWallpaperLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LiveWallpaperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onShow() {
		MessageCenter.getInstance().addObserver(MessageConstants.MSG_WALLPAPER_LIVE_COMPLETED, this);
		DataManager.getInstance().requestLiveWallpapers();
	}
	
	@Override
	public void onHide() {
		MessageCenter.getInstance().removeObserver(MessageConstants.MSG_WALLPAPER_LIVE_COMPLETED, this);
		DataManager.getInstance().clearLiveWallpapers();
	}
	
	@Override
	protected void onRefresh() {
		// On the last page the refresh is handled by mRefreshRunnable one second later, with no
		// new request.
		if (mTag == MessageConstants.MESSAGE_REQUEST_PAGE_LAST) {
			postDelayed(mRefreshRunnable, 1000);
		} else {
			mWaitingRefresh = true;
			DataManager.getInstance().requestLiveWallpapers();
		}
	}
	
	@Override
	protected void onLoadMore() {
		// Load-more is reported as succeeded at once, without loading anything.
		finishWithResult(SUCCEED);
	}

	private Runnable mRefreshRunnable = new LiveWallpaperLayoutTask(this);

	private View.OnClickListener mRetryListener = new LiveWallpaperReloadListener(this);

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mListView = (LiveWallpaperListView) findViewById(R.id.livewallpaper_listview);
		mEmptyView = findViewById(R.id.livewallpaper_empty_view);
		mEmptyText = (TextView) findViewById(R.id.livewallpaper_empty_text);
		mRetryButton = findViewById(R.id.livewallpaper_empty_button);
		mLoadingView = findViewById(R.id.progress_layout);

		mBottomBar = findViewById(R.id.order_buy_get_wallpaper_container);
		mBottomTip = findViewById(R.id.order_buy_get_wallpaper_tips);
	}

	@Override
	public void update(Observable observable, Object data) {
		// A null message ends a pending refresh with result 1 and leaves the list as it is.
		if (data == null) {
			if (mWaitingRefresh) {
				mWaitingRefresh = false;
				finishWithResult(1);
			}
		} else {
			Message msg = (Message) data;
			Log.d(TAG, "msg=" + msg);
			mListView.setData(msg.obj);
			mTag = msg.arg1;
			if (mWaitingRefresh) {
				mWaitingRefresh = false;
				// When arg1 is 1 the refresh ends through a delayed call; other values finish it
				// as succeeded.
				if (mTag == 1) {
					postDelayedRefresh();
				} else {
					finishWithResult(SUCCEED);
				}
			}
		}

		
		mLoadingView.setVisibility(View.GONE);
		if (mListView.getItemCount() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
			mBottomTip.setVisibility(View.INVISIBLE);
			mBottomBar.setVisibility(View.INVISIBLE);
			// With no items, the empty text tells a server with no data apart from no network;
			// when offline, a broadcast carrying this package's name is also sent. The retry
			// button gets its listener only here.
			if (ChangeUtils.isNetworkConnected(getContext())) {
					mEmptyText.setText(R.string.empty_server_data);
			} else {
				mEmptyText.setText(R.string.no_network);
				Intent intent = new Intent("gn.android.intent.action.SHOW_3GWIFIALERT");
				intent.putExtra("appname", getContext().getPackageName());
				getContext().sendBroadcast(intent);
			}
			mRetryButton.setOnClickListener(mRetryListener);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mBottomTip.setVisibility(View.VISIBLE);
			mBottomBar.setVisibility(View.VISIBLE);
		}
	}

}

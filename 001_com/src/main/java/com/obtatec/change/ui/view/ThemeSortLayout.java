/*
 * A screen that shows theme categories in a GridView with empty/retry and loading panels, inside a
 * pull-to-refresh layout whose gestures request nothing. onShow subscribes to
 * MESSAGE_THEME_CATEGORY and asks DataManager for the category items. update passes each reply's
 * obj to the ThemeAdapter and shows the empty panel when the adapter then holds no items. The
 * adapter is made in the constructor, attached to the grid in onFinishInflate, and has its images
 * released after detach.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.ChangeUtils;

import java.util.Observable;

public class ThemeSortLayout extends PullToRefreshLayout {

	private static final String TAG = "change-ThemeSortLayout";
	private GridView mGridView = null;
	private ThemeAdapter mAdapter = null;
	View mEmptyView = null;
	private View mRetryButton = null;
	private TextView mEmptyText = null;
	View mLoadingView = null;

	private OnClickListener mRetryListener = new ThemeSortReloadClickListener(
			this);

	public ThemeSortLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ThemeSortLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ThemeSortLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mAdapter = new ThemeAdapter(context);
	}

	@Override
	public void onShow() {
		MessageCenter.getInstance().addObserver(
				MessageConstants.MESSAGE_THEME_CATEGORY, this);
		DataManager.getInstance().requestCategoryItems();
		Log.e(TAG, "MESSAGE_THEME_SORT addObserver");
	}

	@Override
	public void onHide() {
		MessageCenter.getInstance().removeObserver(
				MessageConstants.MESSAGE_THEME_CATEGORY, this);
	}

	/**
	 * A pull does not reload anything; it is finished at once as SUCCEED.
	 */
	@Override
	protected void onRefresh() {
		finishWithResult(SUCCEED);
	}

	@Override
	protected void onLoadMore() {
		refreshComplete(SUCCEED);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Images are released after the superclass detach has run.
		super.onDetachedFromWindow();
		mAdapter.releaseImages();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mGridView = (GridView) findViewById(R.id.theme_sort_grid);
		mGridView.setAdapter(mAdapter);
		mEmptyView = findViewById(R.id.theme_new_empty);
		mEmptyText = (TextView) findViewById(R.id.theme_empty_text);
		mRetryButton = findViewById(R.id.theme_empty_button);
		mLoadingView = findViewById(R.id.loading_layout);
	}

	@Override
	public void update(Observable observable, Object data) {
		android.os.Message msg = (android.os.Message) data;
		// obj goes to the adapter without a check, null included, and emptiness is then judged
		// from getCount.
		mAdapter.setData(msg.obj);
		mLoadingView.setVisibility(View.GONE);
		// When offline, the second prompt is shown and the alert intent is broadcast with the
		// package name as appname; the retry listener is set only in this branch.
		if (mAdapter.getCount() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
			if (ChangeUtils.isNetworkConnected(getContext())) {
				mEmptyText.setText(R.string.theme_empty_prompt);
			} else {
				mEmptyText.setText(R.string.theme_empty_prompt2);
				Intent intent = new Intent(
						"gn.android.intent.action.SHOW_3GWIFIALERT");
				intent.putExtra("appname", getContext().getPackageName());
				getContext().sendBroadcast(intent);
			}
			mRetryButton.setOnClickListener(mRetryListener);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}
}

/*
 * A grid of theme search results backed by an EmptyThemeAdapter created in the constructor. onShow
 * subscribes to three topics and then calls the adapter's onEmpty. update hands the obj of
 * search-result messages to the adapter, and onHide removes the same three subscriptions.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;

import java.util.Observable;

public class ThemeSearchResultView extends BaseGridView {
	private EmptyThemeAdapter mAdapter;

	public ThemeSearchResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@Override
	public void onShow() {
		MessageCenter.getInstance().addObserver(MessageConstants.MSG_THEME_DOWNLOAD_PROGRESS, this);
		MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_THEME_LOCAL, this);
		MessageCenter.getInstance().addObserver(MessageConstants.MSG_THEME_SEARCH_RESULT_INFO, this);
		mAdapter.onEmpty();
	}

	@Override
	public void onHide() {
		MessageCenter.getInstance().removeObserver(MessageConstants.MSG_THEME_DOWNLOAD_PROGRESS, this);
		MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_THEME_LOCAL, this);
		MessageCenter.getInstance().removeObserver(MessageConstants.MSG_THEME_SEARCH_RESULT_INFO, this);
	}
	
	
	/**
	 * Public, but already called from the constructor; calling it again replaces the adapter along
	 * with any data it held.
	 */
	public void init(Context context) {
		mAdapter = new EmptyThemeAdapter(context);
		setAdapter(mAdapter);
	}

	@Override
	public void update(Observable observable, Object data) {
		android.os.Message msg = (android.os.Message) data;
		// Three topics are registered, but only MSG_THEME_SEARCH_RESULT_INFO supplies data; the others are ignored.
		switch (msg.what) {
		case MessageConstants.MSG_THEME_SEARCH_RESULT_INFO:
			mAdapter.setData(msg.obj);
			break;
		default:
			break;
		}
	}
}

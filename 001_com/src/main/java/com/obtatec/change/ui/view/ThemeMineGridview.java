/*
 * A grid of locally stored themes that builds a fresh LocalThemeAdapter each time onShow runs and
 * fills it from MESSAGE_THEME_LOCAL messages. onShow subscribes, creates the adapter, sets this
 * view as the scroll listener and installs the adapter. update passes each message's obj to the
 * adapter, and onHide unsubscribes and resets the adapter's theme type. onScrollStateChanged,
 * update and onHide all use mLocalAdapter, so onShow has to have run first.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;

import com.obtatec.change.R;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;

import java.util.Observable;

public class ThemeMineGridview extends BaseGridView implements AbsListView.OnScrollListener{

	private static final String TAG = "change-ThemeLocalGridView";
	private LocalThemeAdapter mLocalAdapter = null;
	
	public ThemeMineGridview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	

	public ThemeMineGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemeMineGridview(Context context) {
		super(context);
	}

	final String getEmptyText() {
		return getResources().getString(R.string.theme_import_text);
	}

	@Override
	public void onShow() {
		MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_THEME_LOCAL, this);
		// A new adapter is made on every onShow, so the previous adapter and its data are replaced
		// each time the view is shown again.
		mLocalAdapter = new LocalThemeAdapter(this, getContext());
		setOnScrollListener(this);
		this.setAdapter(mLocalAdapter);
	}
	
	@Override
	public void onHide() {
		MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_THEME_LOCAL, this);
		mLocalAdapter.resetThemeType();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d(TAG, "scrollState=" + scrollState);
		mLocalAdapter.setScrollState(scrollState);
		if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
			// Rows are redrawn only when scrolling settles; onScroll itself does nothing.
			mLocalAdapter.notifyDataSetChanged();
		}
	}

	
    @Override
	public void update(Observable observable, Object data) {
		// data is cast to android.os.Message without checking its what field, because
		// MESSAGE_THEME_LOCAL is the only topic subscribed here.
		android.os.Message msg = (android.os.Message)data;
		mLocalAdapter.setData(msg.obj);
		Log.d(TAG, "update ThemeLocalAdapter");
	}

}

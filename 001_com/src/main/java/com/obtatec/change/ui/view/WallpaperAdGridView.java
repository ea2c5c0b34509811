/*
 * Grid of wallpaper ads driven by a WallpaperAdAdapter created in the constructor. While shown it
 * listens for the wallpaper-ad-detail message and hands each message's obj to the adapter; onShow
 * also asks the adapter to reload, and onHide stops listening and has it release its bitmaps.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;

import java.util.Observable;

public class WallpaperAdGridView extends BaseGridView {
	private WallpaperAdAdapter mAdapter = null;
	int mId = 0;
	String mQuery = "";

	public WallpaperAdGridView(Context context) {
		super(context);
		init(context);
	}

	public WallpaperAdGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WallpaperAdGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mAdapter = new WallpaperAdAdapter(this, context);
		setAdapter(mAdapter);
	}

	@Override
	public void onShow() {
		MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_WALLPAPER_AD_DETAIL, this);
		mAdapter.requestReload();
	}

	@Override
	public void onHide() {
		MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_WALLPAPER_AD_DETAIL, this);
		mAdapter.releaseBitmaps();
	}

	public void setQuery(String query) {
		mQuery = query;
	}

	public void setTypeId(int id) {
		mId = id;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// expand to full content height so the grid can sit inside a scroll container
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 fits the 30 size bits a MeasureSpec leaves beside its two mode
		// bits, and AT_MOST lets the grid take as much height as its rows need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public void update(Observable observable, Object data) {
		Message msg = (Message) data;
		mAdapter.setData(msg.obj);
	}

}

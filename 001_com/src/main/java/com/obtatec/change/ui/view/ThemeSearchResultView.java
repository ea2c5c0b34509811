package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.change.framework.MessageCenter;

import java.util.Observable;

/**
 * Only the attribute constructor exists, so this view is always built with an AttributeSet.
 */
public class ThemeSearchResultView extends BaseGridView {
	private EmptyThemeAdapter mAdapter;

	public ThemeSearchResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@Override
	public void onShow() {
		MessageCenter.getInstance().addObserver(196612, this);
		MessageCenter.getInstance().addObserver(65540, this);
		MessageCenter.getInstance().addObserver(262147, this);
		// Each show resets the adapter to empty before results arrive.
		mAdapter.onEmpty();
	}

	@Override
	public void onHide() {
		MessageCenter.getInstance().removeObserver(196612, this);
		MessageCenter.getInstance().removeObserver(65540, this);
		MessageCenter.getInstance().removeObserver(262147, this);
	}
	
	
	public void init(Context context) {
		mAdapter = new EmptyThemeAdapter(context);
		setAdapter(mAdapter);
	}

	@Override
	public void update(Observable observable, Object data) {
		android.os.Message msg = (android.os.Message) data;
		// Three topics are registered, but only 262147 supplies data; the others are ignored.
		switch (msg.what) {
		case 262147:
			mAdapter.setData(msg.obj);
			break;
		default:
			break;
		}
	}
}

/*
 * An ImageView that calls its crop listener after every layout whose size or position changed, so
 * the crop rectangle can be placed again on the new frame.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture being cut. Each new layout asks the crop listener to place the crop rectangle on
 * it again.
 */
public class CutImageView extends ImageView {
	private SimpleCallback mCropListener;

	public CutImageView(Context context) {
		super(context);
	}

	public CutImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CutImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCropListener(SimpleCallback listener) {
		mCropListener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Layouts with unchanged geometry, and views with no listener, skip the call.
		if (changed && mCropListener != null) {
			mCropListener.onAction();
		}
	}
}

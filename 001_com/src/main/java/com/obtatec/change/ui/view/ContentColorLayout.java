/*
 * Relative layout that starts with a transparent background and, on changeColor, switches to the
 * primary grey only when isNeedChangeColor returns true. The base returns false, so subclasses
 * decide; each constructor reads the colours from resources.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obtatec.change.R;

public class ContentColorLayout extends RelativeLayout {
	private int mTransparentColor;
	private int mPrimaryColor;
	private int mSecondaryColor;

	public ContentColorLayout(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		initColors();
	}

	private void initColors() {

		mTransparentColor = getResources().getColor(android.R.color.transparent);
		mPrimaryColor = getResources().getColor(R.color.change_grey_sys);
		mSecondaryColor = getResources().getColor(R.color.change_line_color);

	}

	public ContentColorLayout(Context context, AttributeSet attrs) {

		super(context, attrs);
		initColors();
	}

	public ContentColorLayout(Context context) {

		super(context);
		initColors();
	}

	protected boolean isNeedChangeColor() {
		return false;
	}

	/**
	 * The primary colour while the colours are to be changed, else transparent.
	 */
	public void changeColor() {
		// Calling this after the colours stop being needed resets the background to transparent.
		setBackgroundColor(isNeedChangeColor() ? mPrimaryColor : mTransparentColor);
	}

	protected int getPrimaryColor() {
		return mPrimaryColor;
	}

	protected int getSecondaryColor() {
		return mSecondaryColor;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Set after inflation, so any background from the layout XML is replaced.
		setBackgroundColor(mTransparentColor);
	}
}

/*
 * A RelativeLayout base that calls ObserverCallback's onShow once it is attached to a window and
 * onHide as it is detached. Subclasses are thus subscribed only while on screen.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obtatec.change.framework.ObserverCallback;

/**
 * A RelativeLayout that subscribes to its messages while it is attached to a window.
 */
public abstract class BaseRelatetiveLayout extends RelativeLayout implements ObserverCallback {

	public BaseRelatetiveLayout(Context context) {
		super(context);
	}

	public BaseRelatetiveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseRelatetiveLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		onShow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// onHide runs before the superclass detaches, mirroring onShow running after it attaches.
		onHide();
		super.onDetachedFromWindow();
	}
}

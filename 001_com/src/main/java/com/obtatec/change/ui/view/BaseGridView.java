/*
 * A GridView base that calls ObserverCallback's onShow once it is attached to a window and onHide
 * as it is detached. Subclasses are thus subscribed only while on screen.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.obtatec.change.framework.ObserverCallback;

/**
 * A GridView that subscribes to its messages while it is attached to a window.
 */
public abstract class BaseGridView extends GridView implements ObserverCallback {

	public BaseGridView(Context context) {
		super(context);
	}

	public BaseGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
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

/*
 * FrameLayout parameters that take only a width and a height.
 */
package com.android.launcher2;

import android.widget.FrameLayout;

public class PagedViewLayoutParams extends FrameLayout.LayoutParams {
	public PagedViewLayoutParams(int w, int h) {
		super(w, h);
	}
}

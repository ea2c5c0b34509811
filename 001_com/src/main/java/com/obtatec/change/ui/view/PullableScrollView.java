/*
 * Answers whether the scroll view is at its top or its bottom, judging the bottom from its single
 * content child.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView implements PullReadinessChecker{

	public PullableScrollView(Context context) {
		super(context);
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isReadyForPullStart() {
		return getScrollY() == 0;
	}

	@Override
	public boolean isReadyForPullEnd() {
		// The bottom counts as reached once the scroll offset covers content height minus view
		// height, e.g. content 1500 in a 1000-pixel view needs 500.
		return getScrollY() >= (getChildAt(0).getHeight()-getMeasuredHeight());
	}
}

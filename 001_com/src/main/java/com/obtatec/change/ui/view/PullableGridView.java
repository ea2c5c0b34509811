/*
 * Answers whether the grid is scrolled to its very top and to its very bottom, for the
 * pull-readiness interface it implements; with no items both answers are true.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullableGridView extends GridView implements PullReadinessChecker{

	public PullableGridView(Context context) {
		super(context);
	}

	public PullableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isReadyForPullStart() {
		return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean isReadyForPullEnd() {
		// Child indices count from the first visible position, so last minus first picks the last
		// drawn child, whose bottom must lie within the measured height.
		return getCount() == 0 || (getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null &&
				getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight());
	}
}

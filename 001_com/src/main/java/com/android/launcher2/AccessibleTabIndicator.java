/*
 * A LinearLayout that, once inflated, keeps its logo and title children so callers can set a
 * background drawable and a text resource on them by resource id.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AccessibleTabIndicator extends LinearLayout {
	private View logoView;
	private TextView titleView;

	public AccessibleTabIndicator(Context context) {
		super(context);
	}

	public AccessibleTabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AccessibleTabIndicator(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		logoView = findViewById(R.id.logo);
		titleView = (TextView) findViewById(R.id.title);
	}
	
	/**
	 * Valid only after onFinishInflate has run; before that logoView and titleView are still null.
	 */
	public void setLogo(int resId) {
		logoView.setBackgroundResource(resId);
	}
	
	public void setTitle(int resId) {
		titleView.setText(resId);
	}
}

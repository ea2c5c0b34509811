/*
 * Hosts a DateTimeView inflated from the datetimeview layout, filling this RelativeLayout minus
 * margins taken from the widget padding dimension. Both constructors run initViews, so creation
 * from XML or code yields the same child.
 */
package com.obtatec.amisystem.datetime;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class PluginView extends RelativeLayout{
	public PluginView(Context context) {
		super(context);
		this.initViews(context);
	}
	public PluginView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.initViews(context);
	}
	/**
	 * <b>function:</b> 初始化视图
	 */
	private void initViews(Context context){
        Resources r = context.getResources();
        int marginPadding = 0;
        marginPadding = r.getDimensionPixelSize(R.dimen.dateTimeWidget_padding);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// attachToRoot is false so the layout params built below are the ones used when addView
		// attaches the child.
		final DateTimeView childView = (DateTimeView) layoutInflater.inflate(R.layout.datetimeview, this, false);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        layoutParams.leftMargin = marginPadding;
        layoutParams.rightMargin = marginPadding;

        // Vertical margins are half the horizontal ones, by integer division: padding 21px gives
        // 21 left and right, 10 top and bottom.
        layoutParams.topMargin = marginPadding/2;
		layoutParams.bottomMargin = marginPadding/2;

		this.addView(childView, layoutParams);
	}
}

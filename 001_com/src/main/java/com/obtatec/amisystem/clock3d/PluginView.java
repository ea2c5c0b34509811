/*
 * Hosts one Clock3dDragWidgetLayer inside a RelativeLayout; each constructor creates the layer and
 * adds it.
 */
package com.obtatec.amisystem.clock3d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obtatec.amisystem.helper.LogHelper;

public class PluginView extends RelativeLayout {

	private static final String TAG = "PluginView";
	private Clock3dDragWidgetLayer mDragWidgetLayer = null;

	public PluginView(Context context) {
		super(context);
		mDragWidgetLayer = new Clock3dDragWidgetLayer(context);
		addView(mDragWidgetLayer);
	}

	public PluginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragWidgetLayer = new Clock3dDragWidgetLayer(context);
		addView(mDragWidgetLayer);
	}
	
	@Override
	public void removeView(View child) {
		// 移除时钟层时，把整个PluginView从父控件中移除
		LogHelper.d(TAG, LogHelper.getThreadName());
		// Removing the clock layer takes the whole PluginView out of its parent instead, so the
		// wrapper does not stay behind empty; other children are removed normally. The parent must
		// be a ViewGroup.
		if (child instanceof Clock3dDragWidgetLayer) {
			((ViewGroup) getParent()).removeView(this);
		} else {
			super.removeView(child);
		}
	}
}

/*
 * Tracks the widget view inside a parent group. On refresh, it swaps in a different view found
 * there, destroys the old one and assigns the widget's screen to the new one.
 */
package com.android.launcher2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.proxy.WidgetManager;

class WidgetViewHolder implements WidgetUpdateListener {
	private View widgetView = null;
	private ViewGroup parentGroup = null;
	private LauncherAppWidgetInfo widgetInfo;
	
	public WidgetViewHolder(Context context, ViewGroup parent, LauncherAppWidgetInfo widgetInfo) {
		this.parentGroup = parent;
		this.widgetView = WidgetManager.SingltInstance.findAmigoWidgetInGroup(parent);
		this.widgetInfo = widgetInfo;
	}
	
	public void replaceWidgetView(View widgetView) {
		// If no view was found at construction, nothing is ever replaced, so refreshWidget does
		// nothing for the whole life of the holder.
		if (this.widgetView != null) {
			WidgetManager.SingltInstance.destroyWidget(this.widgetView);
			this.widgetView = widgetView;
		}
	}
	
	@Override
	public void refreshWidget() {
		if (widgetView != null) {
			View view = WidgetManager.SingltInstance.findAmigoWidgetInGroup(parentGroup);
			if (view != null && widgetView.hashCode() != view.hashCode()) {
				replaceWidgetView(view);
				WidgetManager.SingltInstance.setScreenOnWidget(view, widgetInfo.screen);
			}
		}
	}
}

/*
 * Deferred task that adds an external widget view to the drag layer for the given cell layout. It
 * does nothing if the launcher is still loading when it runs.
 */
package com.android.launcher2;

class WidgetAddRunnable implements Runnable {
	final Workspace workspace;
	final ItemInfo itemInfo;
	final LauncherAppWidgetHostView widgetView;
	final CellLayout layout;
	
	WidgetAddRunnable (Workspace wrk, ItemInfo info, LauncherAppWidgetHostView widget, CellLayout layout) {
		workspace = wrk;
		itemInfo = info;
		widgetView = widget;
		this.layout = layout;
	}
	@Override
	public void run() {
        if (! workspace.mLauncher.isLoading())
            workspace.mLauncher.getDragLayer().addExternalWidget(itemInfo, widgetView, layout);
	}
}

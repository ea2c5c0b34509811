/*
 * Named thread that releases one widget's app widget id from the launcher's widget host, keeping
 * that call off the thread that starts it.
 */
package com.android.launcher2;

class AppWidgetDeleter extends Thread {
    final Launcher launcher;
    final LauncherAppWidgetInfo widgetInfo;

    AppWidgetDeleter(Launcher launcher, String name, LauncherAppWidgetInfo widgetInfo) {
        super(name);
        this.launcher = launcher;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public void run() {
        launcher.mAppWidgetHost.deleteAppWidgetId(widgetInfo.mAppWidgetId);
    }
}

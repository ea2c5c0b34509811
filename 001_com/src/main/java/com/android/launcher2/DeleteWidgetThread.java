/*
 * Releases one app widget id from the launcher's widget host on its own named thread, not on the
 * caller's.
 */
package com.android.launcher2;

class DeleteWidgetThread extends Thread {

    final int widgetId;
    final Launcher mLauncher;

    DeleteWidgetThread(Launcher launcher, String threadName, int widgetId) {
        super(threadName);
        mLauncher = launcher;
        this.widgetId = widgetId;
    }

    public void run() {
        mLauncher.mAppWidgetHost.deleteAppWidgetId(widgetId);
    }
}

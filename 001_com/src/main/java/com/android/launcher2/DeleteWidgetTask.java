/*
 * Releases a widget's app widget ID through the host on its own named thread, so the deletion runs
 * off the starting thread.
 */
package com.android.launcher2;

class DeleteWidgetTask extends Thread {
    final DeleteDropTarget dropTarget;
    final LauncherAppWidgetHost host;
    final LauncherAppWidgetInfo info;

    DeleteWidgetTask(DeleteDropTarget target, String threadName, LauncherAppWidgetHost host, LauncherAppWidgetInfo info) {
        super(threadName);
        this.dropTarget = target;
        this.host = host;
        this.info = info;
    }

    public void run() {
        host.deleteAppWidgetId(info.mAppWidgetId);
    }
}

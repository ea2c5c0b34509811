/*
 * Finishes adding an app widget when run. It places the host view using the container and screen
 * from the launcher's pending add info, then returns to the workspace after a delay.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetHostView;

class AddWidgetRunnable implements Runnable {
        final Launcher launcher;
        final int widgetId;
        final AppWidgetHostView hostView;
        /**
         * Treated as a flag: any nonzero value makes showWorkspaceDelayed animate.
         */
        final int animate;

        AddWidgetRunnable(Launcher launcher, int widgetId, AppWidgetHostView hostView, int animate) {
            this.launcher = launcher;
            this.widgetId = widgetId;
            this.hostView = hostView;
            this.animate = animate;
        }
        
        @Override
        public void run() {
            // mAddInfo is read at run time, not at construction, so its container and screen must
            // still be set when this runs.
            launcher.completeAddAppWidget(widgetId, launcher.mAddInfo.container,
                    launcher.mAddInfo.screen, hostView, null);
            launcher.showWorkspaceDelayed(animate != 0, false, null);
        }
    }

/*
 * Allocates a new widget id on the paged view and binds it to the widget's provider component. The
 * widget state becomes WIDGET_ALLOCATED when the bind goes through. Above ICS the bind may be
 * refused, and an options bundle, when present, goes with the request. The id stays in
 * mPendingWidgetId either way.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;

class EditModeBindWidgetRunnable implements Runnable {
    final Bundle options;
    final EditModeAppsPagedView pagedView;
    final WidgetInfo widgetInfo;

    EditModeBindWidgetRunnable(EditModeAppsPagedView pagedView, Bundle bundle, WidgetInfo widgetInfo) {
        this.pagedView = pagedView;
        this.options = bundle;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public void run() {
        // The id is stored before any bind is tried, so it is set even when the bind is later
        // refused.
        this.pagedView.mPendingWidgetId = this.pagedView.mLauncher.getAppWidgetHost().allocateAppWidgetId();
        if (GnUtils.isAboveIcs()) {
            if (this.options == null) {
                // WIDGET_ALLOCATED, which the preload step waits for, is set only when binding is
                // allowed. Otherwise the state stays unchanged.
                if (AppWidgetManager.getInstance(this.pagedView.mLauncher).bindAppWidgetIdIfAllowed(this.pagedView.mPendingWidgetId, this.widgetInfo.component)) {
                    this.pagedView.mWidgetState = EditModeAppsPagedView.WIDGET_ALLOCATED;
                    return;
                }
                return;
            } else if (AppWidgetManager.getInstance(this.pagedView.mLauncher).bindAppWidgetIdIfAllowed(this.pagedView.mPendingWidgetId, this.widgetInfo.component, this.options)) {
                this.pagedView.mWidgetState = EditModeAppsPagedView.WIDGET_ALLOCATED;
                return;
            } else {
                return;
            }
        }
        // Before ICS the bind result is not checked, and WIDGET_ALLOCATED is always set.
        AppWidgetManager.getInstance(this.pagedView.mLauncher).bindAppWidgetId(this.pagedView.mPendingWidgetId, this.widgetInfo.component);
        this.pagedView.mWidgetState = EditModeAppsPagedView.WIDGET_ALLOCATED;
    }
}

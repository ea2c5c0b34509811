package com.android.launcher2;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

class EditModeAddPreloadWidgetRunnable implements Runnable {
    final AppWidgetProviderInfo providerInfo;
    final EditModeAppsPagedView pagedView;
    final WidgetInfo widgetInfo;

    EditModeAddPreloadWidgetRunnable(EditModeAppsPagedView pagedView, AppWidgetProviderInfo appWidgetProviderInfo, WidgetInfo widgetInfo) {
        this.pagedView = pagedView;
        this.providerInfo = appWidgetProviderInfo;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public void run() {
        // Runs only after a successful bind has set WIDGET_ALLOCATED. Moving to WIDGET_BOUND stops a
        // repeat run from adding a second host view.
        if (this.pagedView.mWidgetState == EditModeAppsPagedView.WIDGET_ALLOCATED) {
            AppWidgetHostView hostView = this.pagedView.mLauncher.getAppWidgetHost().createView(this.pagedView.getContext(), this.pagedView.mPendingWidgetId, this.providerInfo);
            this.widgetInfo.hostView = hostView;
            this.pagedView.mWidgetState = EditModeAppsPagedView.WIDGET_BOUND;
            // The host view is sized and attached to the drag layer at 0,0 without being shown.
            hostView.setVisibility(View.INVISIBLE);
            // Size comes from the widget's spans.
            int[] spans = this.pagedView.getWidgetSpan(this.widgetInfo.spanX, this.widgetInfo.spanY, this.widgetInfo, false);
            DragLayer.LayoutParams lp = new DragLayer.LayoutParams(spans[0], spans[1]);
            lp.y = 0;
            lp.x = 0;
            lp.customPosition = true;
            hostView.setLayoutParams(lp);
            this.pagedView.mLauncher.getDragLayer().addView(hostView);
            DebugLog.d("EditModeAppsPagedView", "add preloadWidget hostView: " + hostView);
        }
    }
}

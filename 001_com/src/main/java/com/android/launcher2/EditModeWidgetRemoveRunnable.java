/*
 * Takes a widget's host view back out of the drag layer. The host view is detached when the drag
 * layer is its parent, and is then made visible again. A null widget info or host view makes the
 * runnable do nothing.
 */
package com.android.launcher2;

import android.view.View;

class EditModeWidgetRemoveRunnable implements Runnable {
    final EditModeAppsPagedView pagedView;
    final WidgetInfo widgetInfo;

    EditModeWidgetRemoveRunnable(EditModeAppsPagedView pagedView, WidgetInfo widgetInfo) {
        this.pagedView = pagedView;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public void run() {
        // Detaches the host view only if the drag layer is its parent, then makes it visible again.
        if (!(this.widgetInfo == null || this.widgetInfo.hostView == null || !(this.widgetInfo.hostView.getParent() instanceof DragLayer))) {
            this.pagedView.mLauncher.getDragLayer().removeView(this.widgetInfo.hostView);
            DebugLog.d("EditModeAppsPagedView", "remove onClick tempInfo.boundWidget: " + this.widgetInfo.hostView);
        }
        // Visibility is restored whenever the host view exists, even if it had another parent or
        // none.
        if (!(this.widgetInfo == null || this.widgetInfo.hostView == null)) {
            this.widgetInfo.hostView.setVisibility(View.VISIBLE);
        }
    }
}

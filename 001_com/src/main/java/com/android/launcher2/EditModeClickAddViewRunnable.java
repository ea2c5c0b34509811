/*
 * Finishes a tap-to-add of the clicked widget. Any live widget view for its host view is
 * destroyed, and the item is added through the edit-mode item handler. The click selection is then
 * reset and clicks are enabled again.
 */
package com.android.launcher2;

import android.view.View;

import com.android.launcher2.proxy.WidgetManager;

class EditModeClickAddViewRunnable implements Runnable {
    final EditModeAppsPagedView pagedView;

    EditModeClickAddViewRunnable(EditModeAppsPagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void run() {
        DebugLog.d("EditModeAppsPagedView", "clickAddView onAnimationEnd mClickWidgetInfo: " + this.pagedView.mClickWidgetInfo);
        // With no clicked item pending, nothing happens and mClickEnabled is left unchanged.
        if (this.pagedView.mClickWidgetInfo != null) {
            View view = WidgetManager.SingltInstance.findWidgetView(this.pagedView.mClickWidgetInfo.hostView);
            if (view != null) {
                WidgetManager.SingltInstance.destroyWidget(view);
            }
            // The host view reference is cleared before the item is handed to the item handler, so
            // the item is added without it.
            this.pagedView.mClickWidgetInfo.hostView = null;
            this.pagedView.mLauncher.getEditModeHost().mItemHandler.addItem(this.pagedView.mClickWidgetInfo);
            this.pagedView.mClickWidgetIndex = -1;
            this.pagedView.mClickWidgetInfo.hostView = null;
            this.pagedView.mClickWidgetInfo = null;
            PagedViewWidget.resetShortPressTarget();
            this.pagedView.mClickEnabled = true;
        }
    }
}

/*
 * Posted to end a widget click: it clears the shared short-press target, then clears mIsClick so
 * the paged view accepts clicks again.
 */
package com.android.launcher2;

/** Ends a widget click: the pressed widget is released and the page takes new clicks. */
class ClearTouchRunnable implements Runnable {
    final EditModeAppsPagedView pagedView;

    ClearTouchRunnable(EditModeAppsPagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void run() {
        PagedViewWidget.resetShortPressTarget();
        this.pagedView.mIsClick = false;
    }
}

/*
 * Runnable that cancels any toast on screen and clears the paged view's drop hint.
 */
package com.android.launcher2;

class EditModeAppsRefreshRunnable implements Runnable {
    final EditModeAppsPagedView pagedView;

    EditModeAppsRefreshRunnable(EditModeAppsPagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void run() {
        GnUtils.cancelToast();
        this.pagedView.clearDropHint();
    }
}

/*
 * Increments the stored click count of one item for main-menu sorting when run.
 */
package com.android.launcher2;

class NotifyItemRunnable implements Runnable {
    final Launcher launcher;
    final Object item;

    NotifyItemRunnable(Launcher launcher, Object item) {
        this.launcher = launcher;
        this.item = item;
    }

    @Override
    public void run() {
        MainMenuSortHelper.incrementClickCount(launcher.mAppContext, item);
    }
}

/*
 * When run, calls finishWithResult(2) on the WallpaperChosenLayout it was built with.
 */
package com.obtatec.change.ui.view;

class ChosenRetryRunnable implements Runnable {

    final WallpaperChosenLayout mLayout;

    ChosenRetryRunnable(WallpaperChosenLayout view) {
        this.mLayout = view;
    }

    @Override
    public void run() {
        mLayout.finishWithResult(2);
    }
}

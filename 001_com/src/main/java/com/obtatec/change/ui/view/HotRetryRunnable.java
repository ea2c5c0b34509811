/*
 * When run, calls finishWithResult(2) on the WallpaperHotLayout it was built with.
 */
package com.obtatec.change.ui.view;

class HotRetryRunnable implements Runnable {

    final WallpaperHotLayout mLayout;

    HotRetryRunnable(WallpaperHotLayout hotLayout) {
        this.mLayout = hotLayout;
    }

    @Override
    public void run() {
        mLayout.finishWithResult(2);
    }
}

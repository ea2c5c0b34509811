/*
 * Runnable that calls finishWithResult(2) on its WallpaperSortDetailLayout when run.
 */
package com.obtatec.change.ui.view;

class WallpaperSortDetailRetryTask implements Runnable {
    final WallpaperSortDetailLayout layout;

    WallpaperSortDetailRetryTask(WallpaperSortDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.finishWithResult(2);
    }
}

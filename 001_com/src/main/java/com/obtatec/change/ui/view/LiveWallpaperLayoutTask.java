/*
 * Wraps one call on the held LiveWallpaperLayout in a Runnable so it can be handed to anything
 * that runs tasks; run always passes the fixed code 2.
 */
package com.obtatec.change.ui.view;

class LiveWallpaperLayoutTask implements Runnable {
/**
 * 以结果码2结束布局的刷新
 */

    final LiveWallpaperLayout layout;

    LiveWallpaperLayoutTask(LiveWallpaperLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.finishWithResult(2);
    }

}

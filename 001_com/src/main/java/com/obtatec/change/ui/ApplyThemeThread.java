/*
 * A Thread whose run hands its constructor arguments to detailActivity.applyThemeRun. startTime
 * passes through unchanged, and the thread keeps the activity referenced until run returns.
 */
package com.obtatec.change.ui;

/**
 * Applies the theme of the detail screen off the main thread; applyThemeRun posts the UI work
 * back through the activity's handler.
 */
class ApplyThemeThread extends Thread {
    final ThemeDetailActivity detailActivity;
    final long startTime;

    ApplyThemeThread(ThemeDetailActivity activity, long startTime) {
        this.detailActivity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        detailActivity.applyThemeRun(startTime);
    }
}

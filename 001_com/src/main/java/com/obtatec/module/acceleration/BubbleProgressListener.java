/*
 * Receives cleanup results for one bubble; only onCleanFinished acts, and only while a run is in
 * progress, storing the byte counts and posting the shrink stage to the UI thread.
 */
package com.obtatec.module.acceleration;

import java.util.List;

class BubbleProgressListener implements CleanCallback {
    final AccelerBubbleTextView bubble;

    BubbleProgressListener(AccelerBubbleTextView bubbleTextView) {
        bubble = bubbleTextView;
    }

    @Override
    public void onScanComplete(List processes) {
    }

    @Override
    public void onProgress(int pos, int total) {
    }

    @Override
    public void onCleanFinished(long doneBytes, long totalBytes) {
        if (bubble.isRunning) {
            bubble.doneBytes = doneBytes;
            bubble.totalBytes = totalBytes;
            bubble.mLauncher.runOnUiThread(new ShrinkRunnable(this));
        }

    }
}

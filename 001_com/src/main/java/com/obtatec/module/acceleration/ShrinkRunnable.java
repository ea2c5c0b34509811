/*
 * Posted via runOnUiThread by BubbleProgressListener so the shrink stage, which changes views,
 * starts on the UI thread.
 */
package com.obtatec.module.acceleration;

class ShrinkRunnable implements java.lang.Runnable {
    final BubbleProgressListener progressListener;

    ShrinkRunnable(BubbleProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void run() {
        progressListener.bubble.startShrinkAnimation();
    }
}

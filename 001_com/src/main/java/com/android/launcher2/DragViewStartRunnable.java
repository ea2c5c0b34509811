/*
 * Runnable that starts the drag view's mAnimator, so the start can be posted to run later.
 */
package com.android.launcher2;

class DragViewStartRunnable implements Runnable {
    final DragView dragView;

    DragViewStartRunnable(DragView dragView) {
        this.dragView = dragView;
    }

    @Override
    public void run() {
        this.dragView.mAnimator.start();
    }
}

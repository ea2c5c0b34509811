/*
 * Per-frame update that copies the animator's current fraction into the drag view's
 * mAnimationProgress field, so that field tracks the running animation.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class DragViewProgressListener implements AnimatorUpdateListener {
    final DragView dragView;

    DragViewProgressListener(DragView dragView) {
        this.dragView = dragView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.dragView.mAnimationProgress = animation.getAnimatedFraction();
    }
}

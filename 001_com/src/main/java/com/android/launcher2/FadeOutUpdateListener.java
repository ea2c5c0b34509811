/*
 * Drives a fade-out by inverting the animator's progress and passing it to the launcher for both
 * views.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;
import android.view.View;

class FadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final View firstView;
    final View secondView;

    FadeOutUpdateListener(Launcher launcher, View firstView, View secondView) {
        this.launcher = launcher;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alphaProgress = (Float)animation.getAnimatedValue();
        // Inverts the progress: 0.0 becomes 1.0, 0.3 becomes 0.7, and 1.0 becomes 0.0. This lets
        // the same updateViewState used for fade-in run backward.
        alphaProgress = 1.0f - alphaProgress;

        launcher.updateViewState(firstView, alphaProgress);
        launcher.updateViewState(secondView, alphaProgress);
    }
}

/*
 * On each frame of a fade-in, passes the animator's current float value to the launcher for both
 * views.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;
import android.view.View;

class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final View firstView;
    final View secondView;

    FadeInUpdateListener(Launcher launcher, View firstView, View secondView) {
        this.launcher = launcher;
        this.firstView = firstView;
        this.secondView = secondView;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A null animation is treated as a programming error and thrown.
        if(animation == null) {
            throw new RuntimeException("animation is null");
        }
        // The animator must produce Float values, or this cast fails. A value of 0.25 is applied
        // unchanged to both views.
        float alphaProgress = (Float)animation.getAnimatedValue();
        launcher.updateViewState(firstView, alphaProgress);
        launcher.updateViewState(secondView, alphaProgress);
    }
}

/*
 * Per-frame update listener that maps the animated fraction onto the view's alpha, fading it from
 * 0.5 down to 0.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;
import android.view.View;

class AlphaFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final View view;

    AlphaFadeUpdateListener(Launcher launcher, View view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        // A fraction of 0 gives 0.5, a fraction of 0.5 gives 0.25, and a fraction of 1 gives 0.
        view.setAlpha((0.5f - progress / 2));
    }
}

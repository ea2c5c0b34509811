/*
 * Animator listener that makes the launcher's right page hint visible as the animation starts and,
 * when it ends, sets the given view's alpha to the fixed target value.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AlphaFadeAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;
    final float targetAlpha;

    AlphaFadeAnimatorListener(Launcher launcher, View view, float targetAlpha) {
        this.launcher = launcher;
        this.view = view;
        this.targetAlpha = targetAlpha;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Setting alpha here leaves the view at targetAlpha even after a cancel, because cancel
        // also triggers onAnimationEnd.
        view.setAlpha(targetAlpha);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        launcher.mPageHintRight.setVisibility(View.VISIBLE);
    }
}

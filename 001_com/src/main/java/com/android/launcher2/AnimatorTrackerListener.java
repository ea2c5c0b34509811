/*
 * Shared listener that removes each ended or cancelled animator from AnimatorFactory's running
 * set, so that set holds only animators that have not yet ended.
 */
package com.android.launcher2;

import android.animation.Animator;

final class AnimatorTrackerListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(Animator animation) {
        AnimatorFactory.runningAnimators.remove(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AnimatorFactory.runningAnimators.remove(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Do nothing
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Do nothing
    }
}

/*
 * Deferred starter for the helper's state animator: when run, it tells the launcher the preview
 * button is collapsed and then starts the animator.
 */
package com.obtatec.smartarrange;

import android.animation.Animator;

class AnimatorStartRunnable implements Runnable {
    final SmartArrangePreviewHelper previewHelper;
    final Animator animator;
    final boolean animated;

    AnimatorStartRunnable(SmartArrangePreviewHelper previewHelper, Animator animator, boolean animated) {
        this.previewHelper = previewHelper;
        this.animator = animator;
        this.animated = animated;
    }

    @Override
    public void run() {
        // Start only if this animator has not been replaced in the meantime
        if (this.animator == this.previewHelper.stateAnimator) {
            // The collapse notice comes before start, so the launcher is updated before the
            // animation's listeners run.
            this.previewHelper.mLauncher.onViewCollapsed(this.previewHelper.previewButton, this.animated, false);
            this.previewHelper.stateAnimator.start();
        }
    }
}

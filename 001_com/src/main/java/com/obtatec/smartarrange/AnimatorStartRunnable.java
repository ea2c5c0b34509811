package com.obtatec.smartarrange;

import android.animation.Animator;

class AnimatorStartRunnable implements Runnable {
    final SmartArrangePreviewHelper previewHelper;
    final Animator animator;
    final boolean animated;

    AnimatorStartRunnable(SmartArrangePreviewHelper this$0, Animator animator, boolean z) {
        this.previewHelper = this$0;
        this.animator = animator;
        this.animated = z;
    }

    @Override
    public void run() {
        // Start only if this animator has not been replaced in the meantime
        if (this.animator == this.previewHelper.stateAnimator) {
            // The transition-start event is sent before the animator actually starts.
            this.previewHelper.mLauncher.onViewCollapsed(this.previewHelper.previewButton, this.animated, false);
            this.previewHelper.stateAnimator.start();
        }
    }
}

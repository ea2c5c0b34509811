/*
 * When the animation ends, clears the launcher's in-transition flag, reports the target view as
 * expanded and stops the workspace animating. It then runs the optional end action and finally
 * reports the preview button as expanded, with the last flag false.
 */
package com.obtatec.smartarrange;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AnimationEndListener extends AnimatorListenerAdapter {
    final SmartArrangePreviewHelper previewHelper;
    final Runnable endRunnable;
    final boolean animated;
    final View targetView;

    AnimationEndListener(SmartArrangePreviewHelper previewHelper, View view, boolean animated, Runnable runnable) {
        this.previewHelper = previewHelper;
        this.targetView = view;
        this.animated = animated;
        this.endRunnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.previewHelper.mLauncher.setInTransition(false);
        this.previewHelper.mLauncher.onViewExpanded(this.targetView, this.animated, true);
        if (this.previewHelper.workspace != null) {
            this.previewHelper.workspace.setAnimating(false);
        }
        // The end action runs after the workspace's animating flag is cleared but before the
        // preview button notification.
        if (this.endRunnable != null) {
            this.endRunnable.run();
        }
        this.previewHelper.mLauncher.onViewExpanded(this.previewHelper.previewButton, this.animated, false);
    }
}

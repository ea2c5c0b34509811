/*
 * Starts a state animation in two posted steps. This runnable centers the shown view's pivot, then
 * posts StartAnimationRunnable to that view, which starts the animation. Both steps first check
 * that the launcher's current state animation is still expectedSet, so an animation that has since
 * replaced it is left alone.
 */
package com.android.launcher2;

import android.animation.AnimatorSet;
import android.view.View;

class AnimatorStartRunnable implements Runnable {
        final Launcher launcher;
        final AnimatorSet expectedSet;
        final View showView;
        final float alpha;
        final View hideView;
        final boolean isVisible;

        AnimatorStartRunnable(Launcher launcher, AnimatorSet expectedSet, View showView, float alpha, View hideView, boolean isVisible) {
            this.launcher = launcher;
            this.expectedSet = expectedSet;
            this.showView = showView;
            this.alpha = alpha;
            this.hideView = hideView;
            this.isVisible = isVisible;
        }
        @Override
        public void run() {
            if (launcher.mStateAnimation == expectedSet) {
                launcher.centerPivot(showView, alpha);
                // Posting to the view defers the start to a later message-loop turn, after the
                // pivot change.
                showView.post(new StartAnimationRunnable(this));
            }
        }

    }

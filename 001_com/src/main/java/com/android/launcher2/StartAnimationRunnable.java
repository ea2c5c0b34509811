/*
 * Second step of AnimatorStartRunnable. If the launcher's state animation is still the expected
 * set, it starts that animation and reports both views collapsed.
 */
package com.android.launcher2;

class StartAnimationRunnable implements Runnable {
        final AnimatorStartRunnable parent ;

        StartAnimationRunnable(AnimatorStartRunnable parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            // Checked again because another animation may have replaced this one between the two
            // posts.
            if (parent.launcher.mStateAnimation == parent.expectedSet) {
                parent.launcher.mStateAnimation.start();
                parent.launcher.onViewCollapsed(parent.hideView, parent.isVisible, false);
                parent.launcher.onViewCollapsed(parent.showView, parent.isVisible, false);
            }
        }
    }

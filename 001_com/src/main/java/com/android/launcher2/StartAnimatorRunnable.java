/*
 * Starts the launcher's state animation, but only if it is still the animator given here.
 */
package com.android.launcher2;

import android.animation.Animator;

class StartAnimatorRunnable implements Runnable {
        final Launcher launcher;
        final Animator animator;

        StartAnimatorRunnable(Launcher launcher, Animator animator){
            this.launcher = launcher;
            this.animator = animator;
        }
        @Override
        public void run() {
            // The null check keeps a null animator from matching a cleared state animation and
            // then calling start on null.
            if(animator == launcher.mStateAnimation && launcher.mStateAnimation != null) {
                launcher.mStateAnimation.start();
            }
         }

    }

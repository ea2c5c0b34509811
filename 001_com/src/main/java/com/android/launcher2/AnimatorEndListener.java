/*
 * Resets the owning DirectionalAnimator's direction to stopped whenever its animator ends,
 * including after a cancel.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorEndListener extends AnimatorListenerAdapter {
    final DirectionalAnimator owner;

    AnimatorEndListener(DirectionalAnimator animator) {
        owner = animator;
    }

    public void onAnimationEnd(Animator animation) {
        owner.mDirection = 0;
    }
}

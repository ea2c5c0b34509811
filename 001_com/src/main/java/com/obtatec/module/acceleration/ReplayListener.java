/*
 * Chains two animators: when the one it listens to ends, it starts replayAnimator.
 */
package com.obtatec.module.acceleration;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class ReplayListener extends AnimatorListenerAdapter {
    final AccelerBubbleTextView bubble;
    final ObjectAnimator replayAnimator;

    ReplayListener(AccelerBubbleTextView bubbleTextView, ObjectAnimator animator) {
        bubble = bubbleTextView;
        replayAnimator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // In startSpinAnimation this starts the flying copy's 200 ms shrink right after its 500 ms
        // grow.
        replayAnimator.start();
    }
}

/*
 * Listens to the animation that scales the workspace back and, when it ends, shows the toast with
 * the byte counts BubbleProgressListener stored on the bubble.
 */
package com.obtatec.module.acceleration;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ToastEndListener extends AnimatorListenerAdapter {
    final AccelerBubbleTextView bubble;

    ToastEndListener(AccelerBubbleTextView bubbleTextView) {
        bubble = bubbleTextView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        bubble.showProgressToast(bubble.doneBytes, bubble.totalBytes);
    }
}

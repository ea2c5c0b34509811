/*
 * Runs when the flying copy's final shrink ends and undoes the run's setup: hides and detaches the
 * copy, shows the original bubble and removes the blocking window, then redraws the ring from
 * fresh memory data and scales the workspace back.
 */
package com.obtatec.module.acceleration;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RestoreListener extends AnimatorListenerAdapter {
    final AccelerBubbleTextView bubble;

    RestoreListener(AccelerBubbleTextView bubbleTextView) {
        bubble = bubbleTextView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        bubble.flyView.setVisibility(View.GONE);
        bubble.setVisibility(View.VISIBLE);
        if (bubble.blockingView != null) {
            bubble.mWindowManager.removeView(bubble.blockingView);
            bubble.blockingView.setVisibility(View.GONE);
        }
        bubble.blockingView = null;
        bubble.mLauncher.getDragLayer().removeView(bubble.flyView);
        // With flyView null, the next startAcceleration builds a new copy.
        bubble.flyView = null;
        bubble.updateMemoryLevel();
        bubble.applyTitle();
        bubble.refreshIcon();
        bubble.resetAfterFly();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}

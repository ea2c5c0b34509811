/*
 * After the flying copy has shrunk to zero, swaps its ring for the static star icon and starts the
 * spin that grows and shrinks it once more.
 */
package com.obtatec.module.acceleration;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.Animation;

class ShrinkEndListener extends AnimatorListenerAdapter {
    final AccelerBubbleTextView bubble;

    ShrinkEndListener(AccelerBubbleTextView bubbleTextView) {
        bubble = bubbleTextView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (bubble.flyView != null) {
            // Only a view Animation set on flyView is cancelled here; ObjectAnimators, such as the
            // long rotation, are not touched.
            Animation viewAnimation = bubble.flyView.getAnimation();
            if (viewAnimation != null) {
                viewAnimation.cancel();
            }
            bubble.flyView.drawStaticIcon();
            bubble.startSpinAnimation();
        }

    }
}

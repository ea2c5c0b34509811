/*
 * Sets the page container indicator's alpha to one minus the animation fraction, so it fades from
 * 1 to 0 while the workspace shrinks.
 */
package com.obtatec.module.acceleration;

import android.animation.ValueAnimator;

class FadeOutListener implements ValueAnimator.AnimatorUpdateListener {
    final AccelerBubbleTextView bubble;

    FadeOutListener(AccelerBubbleTextView bubbleTextView) {
        bubble = bubbleTextView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        bubble.mLauncher.getPageContainerIndicator().setAlpha( 1.0f - animation.getAnimatedFraction());
    }
}

/*
 * Sets the launcher's page container indicator alpha to the animation fraction, so it fades from 0
 * to 1 as the workspace scales back.
 */
package com.obtatec.module.acceleration;

import android.animation.ValueAnimator;

class FadeInListener implements ValueAnimator.AnimatorUpdateListener {
    final AccelerBubbleTextView bubble;

    FadeInListener(AccelerBubbleTextView bubbleTextView) {
        bubble = bubbleTextView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        bubble.mLauncher.getPageContainerIndicator().setAlpha(animation.getAnimatedFraction());
    }
}

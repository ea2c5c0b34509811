/*
 * Steps the flying copy's ring color toward green as the pulse scale grows from 1 to 1.2, using
 * the static memoryLevel shared with the bubble. Starting red, a scale of 1.05 gives orange, 1.15
 * yellow and 1.2 green; exactly 1.1 matches no branch.
 */
package com.obtatec.module.acceleration;

import android.animation.ValueAnimator;

class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AccelerBubbleTextView bubble;

    ColorUpdateListener(AccelerBubbleTextView bubbleTextView) {
        bubble = bubbleTextView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue("scaleX");
        // memoryLevel holds the current ring color, so while the view scales
        // up, only change the color when the animation reaches a new level.
        if (value > 1.04f && value < 1.1f) {
            // True only at level 0, so only a red ring turns orange here.
            if (bubble.memoryLevel < 1 && bubble.memoryLevel != 1) {
                bubble.memoryLevel = 1;
                bubble.flyView.setRingColor(bubble.levelColors[bubble.memoryLevel]);
                bubble.flyView.refreshIcon();
            }
        } else if (value > 1.1f && value < 1.2f) {
            if (bubble.memoryLevel != 2) {
                // Level 3 is left alone, so a green ring is not taken back to yellow.
                if (bubble.memoryLevel < 3) {
                    bubble.memoryLevel = 2;
                    bubble.flyView.setRingColor(bubble.levelColors[bubble.memoryLevel]);
                    bubble.flyView.refreshIcon();
                }
                return;
            }
        } else if (value >= 1.2f && bubble.memoryLevel != 3) {
            bubble.memoryLevel = 3;
            bubble.flyView.setRingColor(bubble.levelColors[bubble.memoryLevel]);
            bubble.flyView.refreshIcon();
        }
    }
}

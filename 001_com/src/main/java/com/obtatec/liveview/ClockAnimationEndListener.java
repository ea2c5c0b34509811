package com.obtatec.liveview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Drops the hardware layer and restores default texts once the animation finishes.
 */
class ClockAnimationEndListener extends AnimatorListenerAdapter {

    final ClockBubbleTextView view;

    ClockAnimationEndListener(ClockBubbleTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        view.topText = view.defaultTopText;
        view.bottomText = view.defaultBottomText;
        super.onAnimationEnd(animator);
    }
}

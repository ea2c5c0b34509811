package com.obtatec.liveview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Drops the hardware layer and commits the new time once the animation finishes.
 */
class ClockAnimationEndListener extends AnimatorListenerAdapter {

    final ClockBubbleTextView view;

    ClockAnimationEndListener(ClockBubbleTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        view.onDataChanged();
        super.onAnimationEnd(animator);
    }
}

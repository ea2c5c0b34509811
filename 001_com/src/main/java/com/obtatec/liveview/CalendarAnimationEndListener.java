package com.obtatec.liveview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Drops the hardware layer after the flip and makes the new date current, so the next prepare
 * starts from the shown face.
 */
class CalendarAnimationEndListener extends AnimatorListenerAdapter {

    final CalendarBubbleTextView view;

    CalendarAnimationEndListener(CalendarBubbleTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        view.onDataChanged();
        super.onAnimationEnd(animator);
    }
}

/*
 * Per-frame update that fades the drag layer's drop view by inverting the animated value.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class DragViewAlphaListener implements AnimatorUpdateListener {
    final DragLayer dragLayer;

    DragViewAlphaListener(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // An animated value of 0 gives alpha 1 and 0.25 gives 0.75, so the view fades as the value
        // rises.
        float alpha = 1.0f - ((Float) animation.getAnimatedValue()).floatValue();
        this.dragLayer.mDropView.setAlpha(alpha);
    }
}

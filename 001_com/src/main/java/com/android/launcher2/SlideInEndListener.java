/*
 * When a slide ends, it lays the view out again at its current left, top, width and height, clears
 * any legacy view animation and removes the hardware layer.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class SlideInEndListener extends AnimatorListenerAdapter {
    final View view;

    SlideInEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        int l = view.getLeft();
        int t = view.getTop();
        int w = view.getWidth();
        int h = view.getHeight();
        view.clearAnimation();
        view.layout(l, t, l + w, t + h);
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}

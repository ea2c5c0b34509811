/*
 * Makes a view visible at a start scale when the animation starts, and resets it to scale 1 with
 * no layer type when it ends, so it finishes at full size whatever point the animation reached.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ScaleInAnimatorListener extends AnimatorListenerAdapter {
    final float startScaleX;
    final float startScaleY;
    final View view;

    ScaleInAnimatorListener(View view, float startScaleX, float startScaleY) {
        this.view = view;
        this.startScaleX = startScaleX;
        this.startScaleY = startScaleY;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
        view.setScaleX(startScaleX);
        view.setScaleY(startScaleY);
    }
}

/*
 * Places a view at a start translation and shows it when the animation starts. At the end it
 * clears the translation, resets the scale to 1 and sets the layer type to none. Scale is not
 * touched at the start, so any scale applied during the animation is undone at the end.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class TranslateInAnimatorListener extends AnimatorListenerAdapter {
    final float startTranslationX;
    final float startTranslationY;
    final View view;

    TranslateInAnimatorListener(View view, float startTranslationX,
            float startTranslationY) {
        this.view = view;
        this.startTranslationX = startTranslationX;
        this.startTranslationY = startTranslationY;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setTranslationX(0.0F);
        this.view.setTranslationY(0.0F);
        this.view.setScaleX(1.0F);
        this.view.setScaleY(1.0F);
        // LAYER_TYPE_NONE frees any hardware layer used during the
        // animation.
        this.view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.view.setTranslationX(this.startTranslationX);
        this.view.setTranslationY(this.startTranslationY);
        this.view.setVisibility(View.VISIBLE);
    }
}

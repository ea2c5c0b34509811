/*
 * Sets a view's Y translation to a start value and shows it when the animation starts. At the end
 * it clears the translation and any view Animation, then lays the view out again with the same
 * bounds.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class TranslateYAnimatorListener extends AnimatorListenerAdapter {
    final float startTranslationY;
    final View view;

    TranslateYAnimatorListener(View view, float startTranslationY) {
        this.view = view;
        this.startTranslationY = startTranslationY;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Translation does not change getLeft or getTop, so these are the untranslated bounds, and
        // the relayout keeps the same frame.
        int left = view.getLeft();
        int top = view.getTop();
        int width = view.getWidth();
        int height = view.getHeight();
        view.setTranslationY(0.0F);
        // clearAnimation removes any android.view.animation.Animation still set on the view,
        // separate from the Animator being listened to.
        view.clearAnimation();
        view.layout(left, top, width + left, height + top);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.view.setTranslationY(this.startTranslationY);
        this.view.setVisibility(View.VISIBLE);
    }
}

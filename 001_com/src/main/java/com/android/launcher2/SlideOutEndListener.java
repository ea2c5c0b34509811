/*
 * When a slide-out ends, the view is set GONE, which also frees its layout space, and its hardware
 * layer is dropped; its translation stays where the animation left it.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class SlideOutEndListener extends AnimatorListenerAdapter {
    final View view;

    SlideOutEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}

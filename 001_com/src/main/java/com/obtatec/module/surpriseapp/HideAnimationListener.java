/*
 * Drops the hardware layer whenever the hide animation stops, and releases the detail only when
 * the animation ran to its end.
 */
package com.obtatec.module.surpriseapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Takes the closed detail off the drag layer and lets go of its folder, unless the closing was
 * cancelled by showing the detail again.
 */
class HideAnimationListener extends AnimatorListenerAdapter {
    final SurpriseAppDetailView detailView;
    private boolean cancelled;

    HideAnimationListener(SurpriseAppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Animator reports a cancel before the end, so this flag is set in time; it is never
        // reset, so use one listener per animation.
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        detailView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (!cancelled) {
            detailView.release();
        }
    }
}

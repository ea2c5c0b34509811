/*
 * Acts only on the end event, setting the layer to NONE so the view does not stay on an offscreen
 * layer once it is open; the start and repeat events are left empty.
 */
package com.obtatec.module.surpriseapp;

import android.view.View;
import android.view.animation.Animation;

/**
 * Drops the hardware layer that animateOpen set for the opening.
 */
class OpenAnimationListener implements Animation.AnimationListener {
    final SurpriseAppDetailView detailView;

    OpenAnimationListener(SurpriseAppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        detailView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

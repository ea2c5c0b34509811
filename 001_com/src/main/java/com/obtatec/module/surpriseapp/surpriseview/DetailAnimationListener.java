/*
 * Switches the detail view's layer type back to none when a view animation ends; start and repeat
 * events do nothing.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.view.View;
import android.view.animation.Animation;

class DetailAnimationListener implements Animation.AnimationListener {
    final SurpriseAppDetailView detailView;

    DetailAnimationListener(SurpriseAppDetailView detailview) {
        detailView = detailview;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs only on the end event, so the view keeps the layer type it had for the whole
        // animation.
        detailView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

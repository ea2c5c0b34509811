/*
 * Listens to the detail view's animation. At start, when built with animate true, it reloads the
 * surprise app info from the folder and refreshes the content. At end it drops the view's layer
 * type back to none.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LayerAnimatorListener extends AnimatorListenerAdapter {
    final boolean animate;
    final SurpriseAppDetailView detailView;

    LayerAnimatorListener(final SurpriseAppDetailView detailView, final boolean animate) {
        super();
        this.detailView = detailView;
        this.animate = animate;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        detailView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (animate) {
            // mFolder must be non-null whenever this listener is built with animate true.
            detailView.mSurpriseAppInfo = detailView.mFolder.getSurpriseAppInfo();
            detailView.refreshContent();
        }
    }

}

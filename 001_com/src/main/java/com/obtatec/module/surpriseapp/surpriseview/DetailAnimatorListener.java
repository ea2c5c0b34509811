/*
 * Property-animator listener for the detail view: at start it sets the folder lock from the view's
 * fromFolderOpen flag, and at end it removes the view from its folder and resets its layer type to
 * none.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DetailAnimatorListener extends AnimatorListenerAdapter {
    final SurpriseAppDetailView detailView;

    DetailAnimatorListener(SurpriseAppDetailView detailview) {
        detailView = detailview;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // make sure view is removed from the folder
        detailView.removeFromFolder();
        detailView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The lock value is fromFolderOpen passed through unchanged.
        detailView.setFolderLocked(detailView.fromFolderOpen);
    }
}

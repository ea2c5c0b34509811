/*
 * Waits until the show animation ends before loading, after dropping the hardware layer used for
 * the show. fromItem is fixed at construction. Animator also calls the end callback after a
 * cancel, so a cancelled show still loads.
 */
package com.obtatec.module.surpriseapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Once the detail is shown, it loads its app: opened from the folder's item it takes the
 * folder's next app anew (reset), else it asks again for the app it holds.
 */
class ShowAnimationListener extends AnimatorListenerAdapter {
    final SurpriseAppDetailView detailView;
    final boolean fromItem;

    ShowAnimationListener(SurpriseAppDetailView detailView, boolean fromItem) {
        this.detailView = detailView;
        this.fromItem = fromItem;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        detailView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (fromItem) {
            detailView.reset();
        } else {
            detailView.requestDetail();
        }
    }
}

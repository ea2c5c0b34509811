/*
 * Listens to the panel's open animation. At the start it requests the category list, but only when
 * the panel was opened with a list request. At the end it removes the hardware layer that was set
 * for animating.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class OpenAnimatorListener extends AnimatorListenerAdapter {

    final SurpriseAppListView listView;
    final boolean showDetail;

    OpenAnimatorListener(SurpriseAppListView listView, boolean showDetail) {
        this.listView = listView;
        this.showDetail = showDetail;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (showDetail) {
            listView.requestDetail();
        }
    }
}

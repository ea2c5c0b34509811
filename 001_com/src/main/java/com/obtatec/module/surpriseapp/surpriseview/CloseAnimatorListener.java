/*
 * When the close animation ends, tells the panel to finish closing and then removes the hardware
 * layer that was set for the animation.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CloseAnimatorListener extends AnimatorListenerAdapter {

    final SurpriseAppListView listView;

    CloseAnimatorListener(SurpriseAppListView listView) {
        this.listView = listView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listView.onCloseComplete();
        listView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}

/*
 * Shows the launcher content when the animation starts. At the end it resets the view's scale and
 * alpha to 1 and removes its layer, but unlike ViewResetEndListener it leaves translation as the
 * animation set it.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewResetStartListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;

    ViewResetStartListener(Launcher launcher, View view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setAlpha(1.0f);
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        launcher.setContentVisibility(View.VISIBLE);
    }
}

/*
 * At animation end, restores the view to scale 1, full alpha and zero translation, hides the
 * launcher content and removes the view's hardware layer.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewResetEndListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;

    ViewResetEndListener(Launcher launcher, View view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        // A cancel also reaches this line, since cancel triggers onAnimationEnd, so the content is
        // hidden either way.
        launcher.setContentVisibility(View.INVISIBLE);
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}

/*
 * Listener for an alpha toggle: it makes the view visible before the fade runs, then fixes its
 * alpha and final visibility and drops layerView's hardware layer once the fade ends.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AlphaToggleListener extends AnimatorListenerAdapter {
    final View view;
    final float targetAlpha;
    final boolean showOnEnd;
    final View layerView;

    AlphaToggleListener(View view, float targetAlpha, boolean showOnEnd,
            View layerView) {
        this.view = view;
        this.targetAlpha = targetAlpha;
        this.showOnEnd = showOnEnd;
        this.layerView = layerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setAlpha(targetAlpha);
        view.setVisibility(showOnEnd ? View.VISIBLE : View.INVISIBLE);
        // Clearing the layer undoes the hardware layer enabled before the animation;
        // AnimatorBuilder passes the animated view itself as layerView.
        layerView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }
}

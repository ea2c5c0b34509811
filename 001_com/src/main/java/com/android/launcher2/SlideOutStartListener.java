/*
 * Listener used by createSlideAnimator: the view is made visible as the slide starts, and at the
 * end its translation is reset to 0 and its hardware layer removed.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class SlideOutStartListener extends AnimatorListenerAdapter {
    final View view;

    SlideOutStartListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setTranslationY(0);
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setVisibility(View.VISIBLE);
    }
}

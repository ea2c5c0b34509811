/*
 * End listener for the fade-in that AnimatorBuilder builds: it forces the view invisible at alpha
 * 0 when the fade starts and fully visible at alpha 1 when it ends.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

final class FadeInEndListener extends AnimatorListenerAdapter {
    final View view;
    final Launcher launcher;

    FadeInEndListener(View view, Launcher launcher) {
        this.view = view;
        this.launcher = launcher;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        // When the helper reports a black background, the launcher background turns black only
        // after the view is fully shown.
        if (AmisysHelper.getInstance().hasBlackBackground) {
            launcher.setLauncherBackgroundColor(Color.BLACK);
        }
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setAlpha(0f);
        view.setVisibility(View.INVISIBLE);
    }
}

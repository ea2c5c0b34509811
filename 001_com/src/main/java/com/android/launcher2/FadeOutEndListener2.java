/*
 * Mirror of the fade-in listener: the view starts visible at alpha 1 and ends invisible at alpha
 * 0, with its hardware layer cleared.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;

final class FadeOutEndListener2 extends AnimatorListenerAdapter {
    final View view;
    final Launcher launcher;

    FadeOutEndListener2(View view, Launcher launcher) {
        this.view = view;
        this.launcher = launcher;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setAlpha(0f);
        view.setVisibility(View.INVISIBLE);
        // With a black background enabled, the launcher background is made transparent once the
        // view has faded out.
        if (AmisysHelper.getInstance().hasBlackBackground) {
            launcher.setLauncherBackgroundColor(Color.TRANSPARENT);
        }
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }
}

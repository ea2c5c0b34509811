/*
 * Shows a view when its resume animation starts. At the end it resets the view's scale and alpha
 * to 1, sets its layer type to none and shows the plugins in the launcher's plugin container
 * again. Android calls onAnimationEnd after a cancel too, so a cancelled run also finishes at full
 * size and opacity.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.obtatec.plugin.PluginManager;

final class ResumeAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View view;

    ResumeAnimatorListener(View view, Launcher launcher) {
        this.view = view;
        this.launcher = launcher;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.view.setScaleX(1.0F);
        this.view.setScaleY(1.0F);
        this.view.setAlpha(1.0F);
        this.view.setLayerType(View.LAYER_TYPE_NONE, null);
        DebugLog.d("WorkspaceAssist", "getResumeAnimator onAnimationEnd");
        PluginManager.getInstance().setPluginsVisibility(this.launcher.getPluginContainer(), View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.view.setVisibility(View.VISIBLE);
    }
}

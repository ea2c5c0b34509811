/*
 * When the animation ends, tells the launcher that the workspace has expanded, restores the
 * workspace to full opacity and clears its animating flag. On devices with a navigation bar it
 * also sets that bar to black. All the state it touches is read through the shared
 * SmartArrangePreviewHelper.
 */
package com.obtatec.smartarrange;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.android.launcher2.AmisysHelper;

class AlphaEndListener extends AnimatorListenerAdapter {
    final SmartArrangePreviewHelper previewHelper;
    final boolean animated;

    AlphaEndListener(SmartArrangePreviewHelper previewHelper, boolean animated) {
        this.previewHelper = previewHelper;
        this.animated = animated;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.previewHelper.mLauncher.onViewExpanded(this.previewHelper.workspace, this.animated, true);
        if (this.previewHelper.workspace != null) {
            this.previewHelper.workspace.setAlpha(1.0f);
            this.previewHelper.workspace.setAnimating(false);
        }
        if (AmisysHelper.getInstance().hasNavigationBar) {
            this.previewHelper.mLauncher.setNavigationBarColor(Color.BLACK);
        }
    }
}

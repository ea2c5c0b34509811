/*
 * End listener for the set built in SpringLoadedHelper.animateNormalTransition. It reports the
 * apps tab host and the workspace as expanded, restores full workspace opacity and keeps workspace
 * touch off. It sets a black launcher background only when the shared helper flags one.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

class EditModeEnterEndListener extends AnimatorListenerAdapter {
    final SpringLoadedHelper owner;
    final boolean show;

    EditModeEnterEndListener(final SpringLoadedHelper owner, final boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        this.owner.mLauncher.onViewExpanded(this.owner.appsTabHost, this.show, true);
        this.owner.mLauncher.onViewExpanded(this.owner.workspace, this.show, true);
        if (this.owner.workspace != null) {
            this.owner.workspace.setAlpha(1.0f);
            this.owner.workspace.setTouchEnabled(false);
        }
        if (AmisysHelper.getInstance().hasBlackBackground) {
            this.owner.mLauncher.setLauncherBackgroundColor(Color.BLACK);
        }
    }
}

/*
 * Prepares and finishes the fade-in of one view over another. At the start it resets the shown
 * view's translation, makes the view visible on top, and turns launcher animation off. At the end
 * it reports both views expanded, restores the hidden view's alpha, and may mark the workspace as
 * animating and shown.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeInAnimatorListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final View showView;
    final View hideView;
    final boolean isVisible;
    final boolean skipUpdate;

    FadeInAnimatorListener(Launcher launcher, View showView, View hideView, boolean isVisible, boolean skipUpdate) {
        this.launcher = launcher;
        this.showView = showView;
        this.hideView = hideView;
        this.isVisible = isVisible;
        this.skipUpdate = skipUpdate;
    }
    @Override
    public void onAnimationStart(Animator animation){
        showView.setTranslationX(0.0f);
        showView.setTranslationY(0.0f);
        showView.setVisibility(View.VISIBLE);
        showView.bringToFront();

        // Turned off here. FadeOutAnimatorListener turns it back on when its own animation ends.
        launcher.setAnimationEnabled(false);
    }
    @Override
    public void onAnimationEnd(Animator animation){
        launcher.onViewExpanded(hideView, isVisible, false);
        launcher.onViewExpanded(showView, isVisible, false);

        hideView.setAlpha(1.0f);
        // Skipped when there is no workspace, when skipUpdate is set, or on large screens.
        if((launcher.mWorkspace != null) && !skipUpdate && !LauncherAppState.isScreenLarge()) {
            launcher.mWorkspace.setAnimating(true);
            launcher.onWorkspaceShown();
        }
    }
}

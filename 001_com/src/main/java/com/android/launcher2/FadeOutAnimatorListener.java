/*
 * Cleans up when a fade-out finishes. It resets the hidden view's alpha and scale and removes it
 * from layout, re-enables launcher animation, reports both views expanded, clears the workspace
 * animating flag, and runs the optional end action last.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutAnimatorListener extends AnimatorListenerAdapter {
    final Launcher  launcher;
    final View hideView;
    final View showView;
    final boolean isVisible;
    final Runnable endAction;

    FadeOutAnimatorListener(Launcher launcher, View hideView, View showView, boolean isVisible, Runnable endAction) {
        this.launcher = launcher;
        this.hideView = hideView;
        this.showView = showView;
        this.isVisible = isVisible;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // hideView may be null, and it is still passed to onViewExpanded below.
        if (hideView != null) {
            hideView.setAlpha(1.0f);
            hideView.setScaleX(1.0f);
            hideView.setScaleY(1.0f);
            // Alpha and scale are restored before GONE, so the view is at full size and opacity
            // the next time it is shown.
            hideView.setVisibility(View.GONE);
        }
        launcher.setAnimationEnabled(true);
        showView.setAlpha(1.0f);
        launcher.onViewExpanded(hideView, isVisible, true);
        launcher.onViewExpanded(showView, isVisible, true);
        if(launcher.mWorkspace != null) {
            launcher.mWorkspace.setAnimating(false);
        }
        // Runs after all the state above is reset, so the action sees the final state.
        if (endAction != null){
            endAction.run();
        }
    }
}

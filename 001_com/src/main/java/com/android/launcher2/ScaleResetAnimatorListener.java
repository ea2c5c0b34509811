/*
 * When an animation ends, returns the view to full scale and opacity, and starts a pulse animation
 * on it if the launcher reports it is breathing. The reset comes first so the animator's end
 * values do not remain on the view.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;

class ScaleResetAnimatorListener extends AnimatorListenerAdapter {
	final Workspace workspace;
	final View view;
	ScaleResetAnimatorListener (Workspace v, View vv) {
		workspace = v;
		view = vv;
	}
	@Override
    public void onAnimationEnd(Animator animation) {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setAlpha(1f);
        if (workspace.mLauncher.isBreathing()) {
            final Animation pulseAnim = GnUtils.createPulseAnimation();
            view.startAnimation(pulseAnim);
        }
	};
}

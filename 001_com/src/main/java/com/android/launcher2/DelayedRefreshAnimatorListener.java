/*
 * When an animation ends, schedules the launcher's pending runnable on the workspace 500 ms later.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DelayedRefreshAnimatorListener extends AnimatorListenerAdapter {
	 final Launcher launcher;
	 
	 DelayedRefreshAnimatorListener(Launcher launcher){
		 this.launcher = launcher;
	 }
	@Override
	public void onAnimationEnd(Animator animation) {
        if (launcher.mWorkspace != null) {
            // mPendingRunnable is read at end time, so whatever it holds then is what gets posted.
            launcher.mWorkspace.postDelayed(launcher.mPendingRunnable, 500);
        }
    }
}

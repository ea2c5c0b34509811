/*
 * Animator listener whose end callback only delegates to AnimatorListenerAdapter's default, which
 * does nothing, so the listener reacts to no events.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PassThroughAnimatorListener extends AnimatorListenerAdapter {
	final Workspace workspace;
	PassThroughAnimatorListener (Workspace wrkspace) {
		workspace = wrkspace;
	}
    public void onAnimationEnd(final Animator animation) {
    	super.onAnimationEnd(animation);
    }
}

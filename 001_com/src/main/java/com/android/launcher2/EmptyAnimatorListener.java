/*
 * Animator listener whose start and end callbacks are overridden to do nothing, so attaching it
 * adds no behaviour to an animation.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class EmptyAnimatorListener extends AnimatorListenerAdapter {
	final Workspace workspace;
	EmptyAnimatorListener (Workspace ws) {
		workspace = ws;
	}
	@Override
	public void onAnimationEnd(final Animator a) {

	                            }

	@Override
	public void onAnimationStart(final Animator a) {

	                            }
}

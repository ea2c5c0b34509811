/*
 * Holds a view and a target alpha, and sets the view to that alpha when the animation ends, so the
 * view finishes exactly at the target.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HotseatFadeListener extends AnimatorListenerAdapter {
	final Hotseat mHotseat;
	final View mView;
	final float mAlpha;

	HotseatFadeListener(Hotseat hotseat, View v, float alpha) {
		mHotseat = hotseat;
		mView = v;
		mAlpha = alpha;
	}

	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		mView.setAlpha(mAlpha);
	}
}

/*
 * Counterpart of the hide listener: at start, makes the hotseat visible at the cell layout's
 * translation offset; at the end, settles it at zero and drops the hardware layer.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HotseatShowListener extends AnimatorListenerAdapter {
	final Hotseat mHotseat;

	HotseatShowListener(Hotseat hotseat) {
		mHotseat = hotseat;
	}

	public void onAnimationEnd(Animator animation) {
		mHotseat.setTranslationY(0);
		mHotseat.setLayerType(View.LAYER_TYPE_NONE, null);
	}

	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		mHotseat.setVisibility(View.VISIBLE);
		mHotseat.setTranslationY(mHotseat.cellLayout.getTranslationOffset());
	}
}

/*
 * At animation start, places the hotseat at translation zero; at the end, hides it, moves it to
 * the cell layout's translation offset and drops its hardware layer.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HotseatHideListener extends AnimatorListenerAdapter {

	final Hotseat mHotseat;

	HotseatHideListener(Hotseat hotseat) {
		mHotseat = hotseat;
	}

	public void onAnimationEnd(Animator animation) {
		mHotseat.setVisibility(View.GONE);
		mHotseat.setTranslationY(mHotseat.cellLayout.getTranslationOffset());
		mHotseat.setLayerType(View.LAYER_TYPE_NONE, null);
	}
	
	public void onAnimationStart(Animator animation) {
		mHotseat.setTranslationY(0);
	}

}

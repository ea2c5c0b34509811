/*
 * Moves the pager's current folder vertically to each animated value, parsed from its string form
 * and truncated to whole pixels, so 12.7 becomes 12.
 */
package com.obtatec.module.folderpage;

import android.animation.ValueAnimator;

class PagerTranslationListener implements ValueAnimator.AnimatorUpdateListener {
	final ViewPageFolder pager;

	PagerTranslationListener(ViewPageFolder viewPageFolder) {
		pager = viewPageFolder;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		Float animatedValue = Float.parseFloat(animation.getAnimatedValue()
				.toString());
		int value = animatedValue.intValue();
		pager.mCurrentFolder.setTranslationY(value);
	}

}

/*
 * Sets the windmill transform on a pair of pages from one progress value.
 */
package com.obtatec.effect;

/**
 * Windmill: both pages turn about one point above the top of the page, cur from 0 to 90 degrees
 * and next from -90 to 0 as degree goes 0 to -1.
 */
public class Fan {

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree) {
		// Degrees below -1 clamp to -1, and values in (-0.001, 0) snap to 0.
		if (degree < -1) {
			degree = -1f;
		} else if (degree > -0.001f && degree < 0) {
			degree = 0;
		}
		// The pivot sits at the horizontal centre, half a width above the top.
		curView.setOrigin(curView.getWidth() / 2f, -curView.getWidth() / 2f);
		// The two turns always differ by 90 degrees: at degree -0.5, cur turns 45 and next -45.
		curView.setRotationZ(-degree * 90f);
		nextView.setOrigin(nextView.getWidth() / 2f, -nextView.getWidth() / 2f);
		nextView.setRotationZ(-(1 + degree) * 90f);
		// x is reset to 0 and the current translationY is kept, so only the rotation displaces the
		// pages.
		curView.setPosition(0, curView.getTranslationY());
		nextView.setPosition(0, nextView.getTranslationY());
		curView.endEffect();
		nextView.endEffect();
	}
}

/*
 * Places both pages for one frame: each pivots on its bottom centre, sits degree widths along
 * (next one width further) and tilts degree × 20 degrees, so at degree -0.5 cur leans -10 and next
 * +10.
 */
package com.obtatec.effect;

/**
 * Slant: the pages slide like Default and lean about their bottom centre, cur tilting away up to
 * MAX_ANGLE while next straightens.
 */
public class GS3 {
	private static final float MAX_ANGLE = 20f;

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {
		curView.setOrigin(curView.getWidth() / 2, curView.getHeight());
		curView.setPosition(degree * width, curView.getTranslationY());
		curView.setRotationZ(degree * MAX_ANGLE);
		nextView.setOrigin(nextView.getWidth() / 2, nextView.getHeight());
		nextView.setPosition((degree + 1) * width, nextView.getTranslationY());
		nextView.setRotationZ((degree + 1) * MAX_ANGLE);
		curView.endEffect();
		nextView.endEffect();
	}
}

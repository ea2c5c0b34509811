/*
 * Moves the pages by half a width per unit of degree and turns them about Y. The explicit camera
 * distance of -16 makes endEffect take its 3D camera path.
 */
package com.obtatec.effect;

/**
 * The outside of a box: cur hinges on its left edge and next on its right edge, each turning up
 * to 60 degrees while moving half a page.
 */
public class Outbox {
	public static final float MAX_ROTATE_Y = -60.0f;

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {
		curView.setPosition(curView.getWidth() * degree / 2, curView.getTranslationY());
		curView.mOriginX = 0;
		// At degree -0.5, cur turns 30 degrees and next, below, turns -30.
		curView.setRotationY(MAX_ROTATE_Y * degree);
		curView.setCameraDistance(-16);
		nextView.setPosition(nextView.getWidth() * (degree + 1) / 2, nextView.getTranslationY());
		nextView.mOriginX = width;
		nextView.setRotationY(MAX_ROTATE_Y * (degree + 1));
		nextView.setCameraDistance(-16);
		curView.endEffect();
		nextView.endEffect();
	}
}

/*
 * Moves both pages by degree widths, with next one width to the right, and lifts both by the same
 * sine hop; at degree -0.5 the lift is 0.15 of cur's height.
 */
package com.obtatec.effect;

/**
 * Bounce: the pages slide like Default and hop up on the way, highest at degree -0.5.
 */
public class Jump {
	private static final float JUMP_RATIO = 0.15f;

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {
		float jump = (float) Math.sin(Math.PI * -degree) * curView.getHeight() * JUMP_RATIO;
		curView.setPosition(degree * width, curView.getTranslationY() - jump);
		nextView.setPosition((degree + 1) * width, nextView.getTranslationY() - jump);
		curView.endEffect();
		nextView.endEffect();
	}
}

/*
 * Slides both pages by degree widths and scales both by one factor, 1 - 0.3·sin(-π·degree). That
 * factor is 0.7 at degree -0.5 and 1 at 0 and -1.
 */
package com.obtatec.effect;

/**
 * The pages slide like Default while pressed down: both shrink to MIN_SCALE at degree -0.5 and
 * grow back.
 */
public class Press {
	private static final float MIN_SCALE = 0.7f;

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {
		float scale = 1 - (1 - MIN_SCALE) * (float) Math.sin(Math.PI * -degree);
		curView.setPosition(degree * width, curView.getTranslationY());
		curView.setScale(scale, scale);
		nextView.setPosition((degree + 1) * width, nextView.getTranslationY());
		nextView.setScale(scale, scale);
		curView.endEffect();
		nextView.endEffect();
	}
}

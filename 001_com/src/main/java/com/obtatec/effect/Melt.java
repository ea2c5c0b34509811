/*
 * Pins both pages at X 0 and cross-fades them by the size of degree: at degree -0.3 cur shows at
 * 0.7 and next at 0.3.
 */
package com.obtatec.effect;

/**
 * Both pages stay in place; cur melts away while next shows through, the alphas summing to 1.
 */
public class Melt {

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree) {
		curView.setPosition(0, curView.getTranslationY());
		curView.setAlpha(1 - Math.abs(degree));
		nextView.setPosition(0, nextView.getTranslationY());
		nextView.setAlpha(Math.abs(degree));
		curView.endEffect();
		nextView.endEffect();
	}
}

/*
 * Eases a scroll fraction so that it overshoots before it settles.
 */
package com.obtatec.effect;

public class EffectUtils {

	private EffectUtils() {

	}

	protected static float backPolator(float fractor) {
		float degree = 0;
		// Within ±0.9 it scales by 11/9, so 0.9 gives 1.1; it then falls back linearly to exactly
		// ±1 at ±1, and outside ±1 it returns 0.
		if (fractor >= -0.9f && fractor <= 0.9f) {
			degree = 11 * fractor / 9;
		} else if (fractor > 0.9f && fractor <= 1) {
			degree = -fractor + 2;
		} else if (fractor >= -1 && fractor < -0.9f) {
			degree = -fractor - 2;
		}
		return degree;
	}
}

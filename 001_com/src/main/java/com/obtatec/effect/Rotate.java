/*
 * Sets every icon of both pages to one alpha, scale and Z angle. At degree -0.25, cur's icons show
 * at 0.75 turned -45 degrees and next's show at 0.25 turned 135.
 */
package com.obtatec.effect;

/**
 * The icons turn in place: cur's icons spin half a turn while shrinking and fading out, next's
 * spin in from the other half turn while growing.
 */
public class Rotate {

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree) {
		rotateIcons(curView, 1 - Math.abs(degree), 180 * degree);
		rotateIcons(nextView, Math.abs(degree), 180 * (degree + 1));
	}

	private static void rotateIcons(ViewGroup3D page, float ratio, float angle) {
		int size = page.getChildCount();
		for (int i = 0; i < size; i++) {
			ViewGroup3D icon = page.getChildAt(i);
			icon.setAlpha(ratio);
			icon.setScale(ratio, ratio);
			icon.setRotationZ(angle);
			icon.endEffect();
		}
	}
}

/*
 * Places every icon of both pages degree page widths from its resting spot, which getTag() gives,
 * and spins it 360·degree. Next's icons use degree + 1, so they come to rest as degree reaches -1.
 */
package com.obtatec.effect;

import android.graphics.PointF;

/**
 * The icons roll with their page: each moves one page width over degree 0 to -1 and turns a full
 * turn about its centre, the way the page moves.
 */
public class Roll {

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, boolean isToLeft) {
		// Falls back to next's width when cur reports 0.
		float width = curView.getWidth() != 0 ? curView.getWidth() : nextView.getWidth();
		rollIcons(curView, degree, width);
		rollIcons(nextView, degree + 1, width);
	}

	private static void rollIcons(ViewGroup3D page, float degree, float width) {
		int size = page.getChildCount();
		for (int i = 0; i < size; i++) {
			ViewGroup3D icon = page.getChildAt(i);
			PointF iconPos = icon.getTag();
			icon.setPosition(iconPos.x + degree * width, iconPos.y);
			icon.setRotationZ(360 * degree);
			icon.endEffect();
		}
	}
}

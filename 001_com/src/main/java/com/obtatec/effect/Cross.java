/*
 * Cross-fades two pages while sliding their icons sideways in alternating directions: even rows
 * move right and odd rows move left, each icon offset from its tag x while keeping its current y.
 */
package com.obtatec.effect;

import android.graphics.PointF;

public class Cross {
	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree,
			float screenWidth) {

		int curSize = curView.getChildCount();
		int desSize = nextView.getChildCount();

		for (int i = 0; i < curSize; i++) {

			if (i < curView.getChildCount()) {
				ViewGroup3D icon = curView.getChildAt(i);
				int itemRowIdx = icon.getRowNum();
				PointF iconPos = icon.getTag();
				// degree -0.25 gives the current icons alpha 0.75 and a shift of 0.25 width; the
				// next page's icons get alpha 0.25 and a shift of 0.75 width, reaching their tag x
				// at degree -1.
				float itemColorA = (1.0f - Math.abs(degree));
				icon.setAlpha(itemColorA);
				if (itemRowIdx % 2 == 0) {
					icon.setPosition(iconPos.x + Math.abs(degree) * screenWidth, icon.getY());
				} else {
					icon.setPosition(iconPos.x - Math.abs(degree) * screenWidth, icon.getY());
				}
				icon.endEffect();
			}

		}

		for (int i = 0; i < desSize; i++) {

			if (i < nextView.getChildCount()) {
				ViewGroup3D icon = nextView.getChildAt(i);
				int itemRowIdx = icon.getRowNum();
				PointF iconPos = icon.getTag();
				float itemColorA = (Math.abs(degree));
				icon.setAlpha(itemColorA);
				if (itemRowIdx % 2 == 0) {
					icon.setPosition(iconPos.x + Math.abs(degree + 1) * screenWidth, icon.getY());
				} else {
					icon.setPosition(iconPos.x - Math.abs(degree + 1) * screenWidth, icon.getY());
				}
				icon.endEffect();
			}
		}
	}

}

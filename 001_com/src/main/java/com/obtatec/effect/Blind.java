/*
 * Flips each icon of a page about its Y axis in two halves: down to degree -0.5 only the current
 * page shows and its icons turn from 0 to 90 degrees, then only the next page shows and its icons
 * turn from -90 back to 0.
 */
package com.obtatec.effect;

public class Blind {

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView,
			float degree, float width) {
		int curSize = curView.getChildCount();
		int nextSize = nextView.getChildCount();

		float tmpDegree = Math.abs(degree);

		if (degree <= 0f && degree >= -0.5) {

			curView.setVisible(true);
			nextView.setVisible(false);

			for (int i = 0; i < curSize; i++) {
				ViewGroup3D icon = curView.getChildAt(i);
				icon.setCameraDistance(-width / 2);
				icon.setRotationY(tmpDegree * 2 * 90);
				icon.endEffect();

			}
			for (int i = 0; i < nextSize; i++) {
				ViewGroup3D icon = nextView.getChildAt(i);
				icon.setRotationY(0);
				icon.endEffect();
			}
		} else {

			nextView.setVisible(true);
			curView.setVisible(false);
			for (int i = 0; i < curSize; i++) {
				ViewGroup3D icon = curView.getChildAt(i);
				icon.setRotationY(0);
				icon.endEffect();
			}
			for (int i = 0; i < nextSize; i++) {
				ViewGroup3D icon = nextView.getChildAt(i);
				icon.setCameraDistance(-width / 2);
				// degree -0.75 gives (2 - 1.5) * -90 = -45 degrees; degree -1 gives 0, flat.
				icon.setRotationY((2 - 2 * tmpDegree) * -90);

				icon.endEffect();
			}

		}
	}
}

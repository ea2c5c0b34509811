/*
 * Slides two pages a width apart while turning each about Y by up to 90 degrees: the current page
 * pivots on its right edge and the next page on its left edge.
 */
package com.obtatec.effect;

public class Inbox {

	public static final float DEFAULT_ANGLE = -90f;
	
	public Inbox() {
	}

	
	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {

		curView.mOriginX = width; // 旋转中心设在右边缘
		curView.setPosition(degree * width, 0);

		curView.setRotationY(degree * DEFAULT_ANGLE);
		curView.setCameraDistance(-25);

		nextView.mOriginX = 0; // 旋转中心设在左边缘
		nextView.setPosition((degree + 1) * width, 0);
		nextView.setRotationY((degree + 1) * DEFAULT_ANGLE);
		nextView.setCameraDistance(-25);

		curView.endEffect();
		nextView.endEffect();
	}

}

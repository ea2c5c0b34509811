/*
 * Keeps the current page in place while it shrinks toward 0.6 and fades out, and slides the next
 * page in from one width to the right at full size and alpha.
 */
package com.obtatec.effect;

import com.android.launcher2.Workspace;

public class FadeIn {

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {
		float curViewScale = 1 - 0.4f * Math.abs(degree);
		curView.setPosition(0, curView.getTranslationY());
		curView.setScale(curViewScale, curViewScale);
		curView.setAlpha(1 - Math.abs(degree));

		// A negative y on the next page adds Workspace's spring-loaded page spacing to the slide
		// distance.
		float screenWidth = nextView.getTranslationY() < 0 ? width + Workspace.getSpringLoadedPageSpacing() : width;
		nextView.setPosition(screenWidth * (degree + 1), nextView.getTranslationY());
		nextView.setAlpha(1);
		nextView.setScale(1, 1);
		curView.endEffect();
		nextView.endEffect();// 当setPosition过后，一定要调用调用下endEffect();保证先拷贝属性值
	}
}

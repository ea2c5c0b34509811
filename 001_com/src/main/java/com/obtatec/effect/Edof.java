/*
 * Slides two pages while crossfading and scaling them: each page's alpha is the square of a
 * distance term, and its scale is 0.7 plus 0.3 times that alpha.
 */
package com.obtatec.effect;

public class Edof {
	private static final int MATH_POW_2 = 2;
	private static final float SCALE_FACTOR = 0.7f;
	
	public Edof() {
	}

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {

		float tmpDegree = Math.abs(degree);
		curView.setPosition(degree * width, curView.getTranslationY());

		// At degree 0 the current page has scale 1 and alpha 1 while the next page has 0.7 and 0;
		// at degree -1 the two swap.
		curView.setScale((float) Math.pow(tmpDegree - 1, MATH_POW_2) * 0.3f + SCALE_FACTOR, 
				(float) Math.pow(tmpDegree - 1, MATH_POW_2) * 0.3f + SCALE_FACTOR);
		curView.setAlpha((float)Math.pow(tmpDegree-1, MATH_POW_2));
		nextView.setPosition((degree+1) * width, nextView.getTranslationY());
		nextView.setAlpha((float) Math.pow(tmpDegree, MATH_POW_2));
		nextView.setScale((float) Math.pow(tmpDegree, MATH_POW_2) * 0.3f + SCALE_FACTOR, 
				(float) Math.pow(tmpDegree, MATH_POW_2) * 0.3f + SCALE_FACTOR);

		curView.endEffect();
		nextView.endEffect();// 当setPosition过后，一定要调用调用下endEffect();保证先拷贝属性值
	}
}

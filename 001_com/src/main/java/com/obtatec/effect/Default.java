/*
 * Places two pages side by side for a plain slide: the current page at degree times width and the
 * next one a full width further right, each keeping its own y.
 */
package com.obtatec.effect;

public class Default {
	
	
	public Default() {

	}

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {
		curView.setPosition(degree * width, curView.getTranslationY());
		nextView.setPosition((degree + 1) * width, nextView.getTranslationY());

		curView.endEffect(); 
		nextView.endEffect();// 当setPosition过后，一定要调用调用下endEffect();保证先拷贝属性值
	}

}

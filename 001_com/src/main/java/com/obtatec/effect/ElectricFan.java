/*
 * Slides two pages a width apart at y 0 while spinning both about Z by 360 times degree, so a full
 * page scroll makes one full turn.
 */
package com.obtatec.effect;

public class ElectricFan {

	public ElectricFan() {

	}

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {
		curView.setPosition(degree * width, 0);
		curView.setRotationZ(360 * degree);

		nextView.setPosition((degree + 1) * width, 0);
		nextView.setRotationZ(360 * degree);

		curView.endEffect();
		nextView.endEffect();// 当setPosition过后，一定要调用调用下endEffect();保证先拷贝属性值
	}

}

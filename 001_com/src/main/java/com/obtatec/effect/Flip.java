/*
 * Flips two stacked pages about Y at x 0. Both pages rotate by 180 times the eased degree; the
 * current page is visible with fading alpha until degree -0.5, and the next page after that.
 * Degree is clamped at -1, and tiny positive values snap to 0 before the same overshoot easing as
 * DefaultExt.
 */
package com.obtatec.effect;

import android.util.Log;

public class Flip {

	public Flip() {

	}

	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, boolean isToLeft) {
		Log.d("FlipTrace", "Flip isToLeft:" + isToLeft + ", degree:" + degree);
		curView.setPosition(0, curView.getTranslationY());
		nextView.setPosition(0, nextView.getTranslationY());

		if (degree < -1) {
			degree = -1;
		} else if (degree > 0 && degree < 0.002f) {
			degree = 0;
		}

		float newDegree = 0;
		if (isToLeft) {
			newDegree = EffectUtils.backPolator(degree);
			if (newDegree < -1) {
				newDegree = (newDegree + 1) / 2 - 1;
			}
		} else {
			newDegree = EffectUtils.backPolator(degree + 1) - 1;
			if (newDegree > 0) {
				newDegree = newDegree / 2;
			}
		}

		Log.d("FlipTrace", "Flip isToLeft:" + isToLeft + ", newDegree:" + newDegree);

		if (degree <= 0 && degree >= -0.5f) {
			curView.setVisible(true);
			nextView.setVisible(false);
			curView.setRotationY(180 * newDegree);
			nextView.setRotationY(180 * (newDegree + 1));
			
			// Alpha goes from 1 at degree 0 to 0 at -0.5; the other branch mirrors this, reaching
			// 1 again at degree -1.
			float colorA =(2* (float)(0.5f - (Math.abs(degree))));
			curView.setAlpha(colorA);

			// 对curView进行3D的Camera.rotation变换的时候，额外设置一下CameraDistance
			curView.setCameraDistance(-25);
		} else {
			curView.setVisible(false);
			nextView.setVisible(true);
			curView.setRotationY(180 * newDegree);
			nextView.setRotationY(180 * (newDegree + 1));

			float colorA =(2* (float)((Math.abs(degree)) - 0.5f));
			nextView.setAlpha(colorA);

			// 对nextView进行3D的Camera.rotation变换的时候，额外设置一下CameraDistance
			nextView.setCameraDistance(-25);
		}

		curView.endEffect();

		nextView.endEffect();// 当setPosition过后，一定要调用调用下endEffect();保证先拷贝属性值
	}

}

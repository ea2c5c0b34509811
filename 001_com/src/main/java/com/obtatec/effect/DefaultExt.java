/*
 * Slides two pages one width apart at y 0, after reshaping degree with EffectUtils.backPolator so
 * the motion overshoots, and then halves that overshoot.
 */
package com.obtatec.effect;

public class DefaultExt {
	public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width,
			boolean isToLeft) {
		
		float newDegree = 0.0f;
		
		if (isToLeft) {
			newDegree = EffectUtils.backPolator(degree);
			if (newDegree < -1) {
				// For degree -0.9, backPolator gives -1.1, which is halved here to -1.05.
				newDegree = (newDegree + 1) / 2 - 1;
			}
		} else {
			newDegree = EffectUtils.backPolator(degree+1) - 1;
			if (newDegree > 0) {
				newDegree = newDegree / 2 ;
			}
		}
		
		curView.setPosition(newDegree * width, 0.0f);
		nextView.setPosition((newDegree + 1) * width, 0.0f);

		curView.endEffect(); 
		nextView.endEffect();// 当setPosition过后，一定要调用调用下endEffect();保证先拷贝属性值
		
		
	}
	
}

/*
 * Flips one page into the next about the Y axis, with both pages held at x 0. The progress is
 * clamped to [-1, 0], eased with EaseCurve, and turned into a rotation of up to 180 degrees, with
 * the incoming page kept 180 degrees ahead of the outgoing one. Only one page is visible at a
 * time, and they switch at the halfway point.
 */
package com.obtatec.pageanim;

import android.util.Log;

/**
 * 翻页
 */
public class FoldTransformer {

    public static void flip(PageItem2 from, PageItem2 to,
            float degree, boolean isToLeft) {

        Log.d("DevTrace", "Flip isToLeft:"+isToLeft+", degree:"+degree);
        from.setPosition(0, from.getTranslationY());
        to.setPosition(0, to.getTranslationY());

        // Clamps below -1. Positive values snap to 0.
        if (degree < -1) {
            degree = -1;
        } else if (degree > 0) {
        	if (degree > 0)
        	{
        		degree = 0;
        	}
        }
        
        // isToLeft eases the progress directly; otherwise it eases 1 + degree and shifts the
        // result back by 1. Either way the overshoot beyond the ends is halved. Example: degree
        // -0.25 with isToLeft gives about -0.306, so from turns about -55 degrees and to about
        // 125.
        float newDegree = 0;
        if (isToLeft) {
            newDegree = EaseCurve.ease(degree);
            if (newDegree < -1) {
                newDegree = (newDegree + 1)/2 - 1;
            }
        } else {
            newDegree = EaseCurve.ease(1 + degree) - 1;
            if (newDegree > 0) {
                newDegree = newDegree/2;
            }
        }

        Log.d("DevTrace", "Flip isToLeft:"+isToLeft+", newDegree:"+newDegree);
        // First half: from fades from 1 to 0 as degree goes from 0 to -0.5. Second half: to fades
        // in, with alpha 0.5 at degree -0.75.
        if (degree <= 0 && degree >= -0.5f) {
            from.setVisible(true);
            to.setVisible(false);
            from.setRotationY(newDegree * 180);
            to.setRotationY((newDegree + 1) * 180);
            from.setAlpha((0.5f - Math.abs(degree)) * 2);
            from.setCameraDistance(-25);
        } else {
            from.setVisible(false);
            to.setVisible(true);
            from.setRotationY(newDegree * 180);
            to.setRotationY((newDegree + 1) * 180);
            to.setAlpha((Math.abs(degree) - 0.5f) * 2);
            to.setCameraDistance(-25f);
        }
        from.apply();
        to.apply();
    }

}

/*
 * Slides both pages vertically by degree times width, with the next page one width below. The
 * current page's alpha 1 - |degree| cross-fades against the next page's |degree|.
 */
package com.obtatec.effect;

public class Upright {
    public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {
        curView.setPosition(0, degree * width);
        float curColorA = 1.0f - Math.abs(degree);
        curView.setAlpha(curColorA);
        nextView.setPosition(0, (degree + 1) * width);
        float nextColorA = Math.abs(degree);
        nextView.setAlpha(nextColorA);
        curView.endEffect();
        nextView.endEffect();
    }
}

/*
 * Advances one step of a two-page turn: degree sets Y rotations on the current and next page
 * groups, eased through EffectUtils.backPolator on the side chosen by isToLeft, then both are
 * cross-faded and committed with endEffect.
 */
package com.obtatec.effect;

public class Bigfan {
    public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree,
            boolean isToLeft) {

        if (isToLeft) {
            float tempDegree = EffectUtils.backPolator(degree);
            curView.setRotationY(90.0f * degree);
            nextView.setRotationY(90f * (tempDegree + 1));
        } else {
            curView.setRotationY((EffectUtils.backPolator(degree + 1) - 1) * 90.0f);
            nextView.setRotationY((degree + 1) * 90.0f);
        }

        // The two alphas always sum to one; degree -0.25 gives the current page 0.75 and the next
        // page 0.25.
        float tmp = Math.abs(degree);
        float transparentium = 1.0f - tmp;
        curView.setAlpha(transparentium);
        curView.setCameraDistance(-25.0f);
        nextView.setAlpha(tmp);
        nextView.setCameraDistance(-25.0f);
        curView.endEffect();
        nextView.endEffect();
    }
}

/*
 * Slides v1 out and v2 in. Meanwhile v1 shrinks and fades and v2 grows and appears, both following
 * squared curves of |offset|.
 */
package com.obtatec.pageanim;

/***
 * 悬浮拉伸渐变翻转
 */
public class TiltTransformer {

    private final static int POW_EXPONENT = 2;
    private final static float MIN_SCALE = 0.7f;

    public static void zoomFade(PageItem2 v1, PageItem2 v2, float offset, float width) {
        float fabsO = Math.abs(offset);
        v1.setPosition(offset * width, v1.getTranslationY());
    
        // Scale runs from 0.7 to 1 and alpha from 0 to 1 with the square term. At offset 0, v1 has
        // scale 1 and alpha 1 while v2 has 0.7 and 0; at |offset| 0.5 both have 0.775 and 0.25.
        float s = 0.3f * (float) Math.pow((fabsO - 1), POW_EXPONENT) + MIN_SCALE;
        v1.setScale(s, s);
        v1.setAlpha((float) Math.pow((fabsO - 1), POW_EXPONENT));
    
        v2.setPosition((offset + 1) * width, v2.getTranslationY());
        v2.setAlpha((float) Math.pow((fabsO), POW_EXPONENT));
        
        s = 0.3f * (float) Math.pow((fabsO), POW_EXPONENT) + MIN_SCALE; 
        v2.setScale(s, s);
        
        v1.apply();
        v2.apply();
    }

}

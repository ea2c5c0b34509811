/*
 * Rotates two pages in the screen plane about a pivot at half their width. As offset goes from 0
 * to -1, v1 turns from 0 to 90 degrees and v2 from -90 to 0; both stay at x 0.
 */
package com.obtatec.pageanim;

/**
 * 2D 效果
 */
public class SlideTransformer {
    
    public static void fold(PageItem2 v1, PageItem2 v2, float offset) {
        if (offset < -1) {
            offset = -1f;
        } else if (offset > -0.001f && offset < 0) {
            offset = 0;
        }

        v1.setPivot(v1.getWidth() / 2f, -v1.mPivotX);
        v1.setRotationZ(-offset * 90f);

        v2.setPivot(v2.getWidth() / 2f, -v2.mPivotX);
        v2.setRotationZ(-(1 + offset) * 90f);

        v1.setPosition(0, v1.getTranslationY());
        v2.setPosition(0, v2.getTranslationY());
        
        v1.apply();
        v2.apply();
    }

}

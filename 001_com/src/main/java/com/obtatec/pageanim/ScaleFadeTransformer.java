/*
 * Turns two pages about the Y axis, with v1's pivot x at 0 and v2's at width, each rotating by -60
 * degrees per unit of offset. At offset -0.5, v1 sits at -width/4 turned 30 degrees and v2 at
 * width/4 turned -30.
 */
package com.obtatec.pageanim;

/***
 * 悬浮拉伸渐变
 */
public class ScaleFadeTransformer {

    public static final float MAX_ROTATE_Y = -60.0f;
    
    public static void tilt(PageItem2 v1, PageItem2 v2, float offset, float width) {
        v1.setPosition(v1.getWidth() * offset /2, v1.getTranslationY());
        v1.mPivotX = 0;
        v1.setRotationY(MAX_ROTATE_Y * offset);
        v1.setCameraDistance(-16);

        v2.setPosition(v2.getWidth() * (offset + 1) /2, v2.getTranslationY());
        v2.mPivotX = width;
        v2.setRotationY(MAX_ROTATE_Y * (offset + 1));
        v2.setCameraDistance(-16);
        
        v1.apply();
        v2.apply();
    }

}

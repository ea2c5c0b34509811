/*
 * Slides the current and next page groups sideways by degree screen widths while pulling each icon
 * toward the screen centre and back out again. Icon start points come from each child's tag, so
 * every frame is computed from those tags and not from the previous frame's positions.
 */
package com.obtatec.effect;

import android.graphics.PointF;

public class Binaries {

    public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree,
            float screenWidth) {
        float screenHeight = curView.getHeight();
        // A page that has no height yet falls back to the other page's height.
        if (screenHeight == 0) {
            screenHeight = nextView.getHeight();
        }

        PointF centerOfScreen = new PointF(screenWidth / 2, screenHeight / 2);
        float radio = 0;

        // radio rises from 0 at degree 0 to 1 at -0.5, then falls back to 0 at -1; degree -0.25 or
        // -0.75 gives 0.5, halfway between the tag position and the centre.
        if (degree <= 0f && degree > -0.5f) {
            radio = -2 * degree;
        } else {
            radio = 2 * (1 + degree);
        }

        curView.setPosition(degree * screenWidth, 0);

        int curSize = curView.getChildCount();
        for (int i = 0; i < curSize; i++) {

            // Rechecks the live child count in case it drops below the count taken before the
            // loop.
            if(i < curView.getChildCount()){
                ViewGroup3D icon = curView.getChildAt(i);
                PointF iconPos = icon.getTag();
                icon.setPosition(iconPos.x + (centerOfScreen.x - iconPos.x) * radio, iconPos.y
                        + (centerOfScreen.y - iconPos.y) * radio);
                icon.endEffect();
            }

        }
        curView.endEffect();

        nextView.setPosition((1 + degree) * screenWidth, 0);

        int nextSize = nextView.getChildCount();
        for (int i = 0; i < nextSize; i++) {
            if (i < nextView.getChildCount()) {
                ViewGroup3D icon = nextView.getChildAt(i);
                PointF iconPos = icon.getTag();
                float destPosX = iconPos.x + (centerOfScreen.x - iconPos.x) * radio;
                float destPosY = iconPos.y + (centerOfScreen.y - iconPos.y) * radio;
                icon.setPosition(destPosX, destPosY);
                icon.endEffect();
            }
        }
        nextView.endEffect();
    }
}

/*
 * Slides both views horizontally, with the next view one width to the right, and scales each
 * uniformly between 0.2 and 1. The current view shrinks about its right-edge midpoint, and the
 * next view grows about its left-edge midpoint.
 */
package com.obtatec.effect;

public class Wave {

    public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {

        curView.setOrigin(curView.getWidth(), curView.getHeight() / 2.0f);
        curView.setPosition(curView.getWidth() * degree, curView.getTranslationY());
        curView.setScale(0.2f + (1 - Math.abs(degree)) * 0.8f, 0.2f + (1 - Math.abs(degree)) * 0.8f);

        nextView.setOrigin(0, nextView.getHeight() / 2.0f);
        nextView.setPosition(nextView.getWidth() * (degree + 1), nextView.getTranslationY());
        nextView.setScale(0.2f + Math.abs(degree) * 0.8f, 0.2f + Math.abs(degree) * 0.8f);
        curView.endEffect();
        nextView.endEffect();
    }
}

/*
 * Slides two pages one width apart using an eased offset, and pins both at y 0.
 */
package com.obtatec.pageanim;

/**
 * the Spiral transformer
 */
public class SpiralTransformer {

    public static void overlap(PageItem2 v1, PageItem2 v2, float offset, float width, boolean isReversed) {
        float e;
        // Reversed eases offset and halves any overshoot below -1. Otherwise it eases offset + 1,
        // shifts back by 1 and halves any overshoot above 0. Offset -0.5 forward gives e = 11/18 -
        // 1, about -0.39.
        if (isReversed) {
            e = EaseCurve.ease(offset);
            if (e < -1) {
                e = (e + 1) / 2 - 1;
            }
        } else {
            e = EaseCurve.ease(offset + 1) - 1;
            if (e > 0) {
                e = e / 2;
            }
        }

        v1.setPosition(e * width, 0);
        v2.setPosition((e + 1) * width, 0);

        v1.apply();
        v2.apply();
    }

}

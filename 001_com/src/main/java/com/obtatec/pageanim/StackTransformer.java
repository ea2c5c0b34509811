/*
 * Slides two pages one width apart at y 0 while both spin in the plane by offset times 360
 * degrees, one full turn over the transition.
 */
package com.obtatec.pageanim;

public class StackTransformer {

    public static void rotate(PageItem2 v1, PageItem2 v2,
            float offset, float width) {
        v1.setPosition(offset * width, 0);
        v1.setRotationZ(offset * 360f);
        v2.setPosition((offset + 1) * width, 0);
        v2.setRotationZ(offset * 360f);

        v1.apply();
        v2.apply();
    }

}

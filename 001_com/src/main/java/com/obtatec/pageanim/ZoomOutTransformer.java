/*
 * Keeps v1 in place while it shrinks toward 0.6 and fades out, and slides v2 in from the right at
 * full size and opacity. At offset -0.5, v1 has scale 0.8 and alpha 0.5, and v2 sits half a page
 * width to the right.
 */
package com.obtatec.pageanim;

import com.android.launcher2.Workspace;

public class ZoomOutTransformer {

    public static void scaleSlide(PageItem2 v1, PageItem2 v2, float offset, float width) {
        float shrinkScale = 1f - 0.4f * Math.abs(offset);
        v1.setPosition(0, v1.getTranslationY());
        v1.setScale(shrinkScale, shrinkScale);
        v1.setAlpha(1 - Math.abs(offset));
        
        float coefficient = offset + 1;
        float pageW = width ;
        // A v2 with negative translationY also moves by the workspace page spacing.
        if(v2.getTranslationY() < 0)
        {
            pageW += Workspace.getPageSpacing();
        }
        v2.setPosition(coefficient * pageW, v2.getTranslationY());
        v2.setAlpha(1);
        v2.setScale(1, 1);

        v1.apply();
        v2.apply();
    }

}

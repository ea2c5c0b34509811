/*
 * Moves both pages vertically together, the foreground at percent times pageHeight and the
 * background one page below, cross-fading so that percent -0.3 gives alphas 0.7 and 0.3.
 */
package com.obtatec.pageanim;

public class CrossFadeTransformer {
    public static void applyCrossFade(PageItem2 foreground, PageItem2 background, float percent, float pageHeight) {
        foreground.setPosition(0f, percent *pageHeight);
        foreground.setAlpha(1 - Math.abs(percent));
        background.setPosition(0f, (percent +1) *pageHeight);
        background.setAlpha(Math.abs(percent));
        foreground.applyChanges();
        background.applyChanges();
    }
}

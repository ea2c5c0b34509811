/*
 * Slides source left and target in from the right by progress page widths, shrinking source toward
 * 20 percent scale as target grows from it.
 */
package com.obtatec.pageanim;

public class CrossfadeTransformer {
    public static void transform(PageItem2 source, PageItem2 target, float progress, float pageWidth) {
        source.setPivot(source.getWidth(), source.getHeight() / 2.0F);
        source.setPosition(source.getWidth() * progress, source.getTranslationY());
        // At progress -0.25 source scale is 0.8 and target's 0.4.
        source.setScale(0.2F + 0.8F * (1.0F - Math.abs(progress)), 0.2F + 0.8F * (1.0F - Math.abs(progress)));
        target.setPivot(0.0F, target.getHeight() / 2.0F);
        target.setPosition((1.0F + progress) * target.getWidth(), target.getTranslationY());
        target.setScale(0.2F + 0.8F * Math.abs(progress), 0.2F + 0.8F * Math.abs(progress));
        source.apply();
        target.apply();
    }
}

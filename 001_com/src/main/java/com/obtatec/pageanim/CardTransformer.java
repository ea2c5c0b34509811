/*
 * Folds the source page's children away about vertical edges while the target grows and fades in,
 * both driven by the size of progress.
 */
package com.obtatec.pageanim;

public class CardTransformer {
    public static void transform(PageItem2 source, PageItem2 target, float progress, float pageWidth) {
        int rows = source.getRows();
        
        for (int ii=0, len=source.getChildCount(); ii<len; ii++) {
            PageItem2 pageItem = source.getChild(ii);
            // The first rows/2 rows (only row 0 when rows is 3) hinge on the page's left edge and
            // turn negatively; the rest hinge on the right edge.
            if (pageItem.getRow() < rows / 2) {
                float px = -pageItem.getX();
                pageItem.setCameraDistance(-pageWidth / 2.0F);
                pageItem.setPivot(px, pageItem.mPivotY);
                pageItem.setRotationY(-1.0F * Math.abs(progress) * 90.0F);
            } else {
                float px = pageWidth - pageItem.getX();
                pageItem.setCameraDistance(-pageWidth / 2.0F);
                pageItem.setPivot(px, pageItem.mPivotY);
                pageItem.setRotationY(1.0F * Math.abs(progress) * 90.0F);
            }
            
            pageItem.apply();
        }

        // At progress -0.5 children stand at 45 degrees and target is at half scale and opacity.
        progress = Math.abs(progress);
        target.setAlpha(Math.abs(progress));
        target.setScale(progress, progress);
        target.apply();
    }
}

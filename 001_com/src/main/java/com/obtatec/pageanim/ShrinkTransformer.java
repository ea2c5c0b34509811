/*
 * Slides two pages side by side while drawing their tiles toward the page centre and back out.
 * from sits at x = width * progress and to at width * (1 + progress), so progress -0.25 with width
 * 800 puts them at -200 and 600. scaleFactor rises from 0 to 1 as progress goes from 0 to -0.5 and
 * returns to 0 at -1. Each tile of both pages moves that fraction of the way to the centre point.
 */
package com.obtatec.pageanim;

import android.graphics.PointF;

public class ShrinkTransformer {
    public static void applyZoom(PageItem2 from, PageItem2 to, float progress, float width) {
        float scaleFactor;
        float height = from.getHeight();
        float height2 = height == 0.0f ? to.getHeight() : height;
        PointF pivot = new PointF(width / 2.0f, height2 / 2.0f);
        if (progress <= 0.0f && progress > -0.5f) {
            // At progress -0.5 both formulas give 1, so the tiles meet at the centre at the switch
            // between branches.
            scaleFactor = progress * (-2.0f);
        } else {
            scaleFactor = 2.0f * (1.0f + progress);
        }
        from.setPosition(width * progress, 0.0f);
        int fromChildCount = from.getChildCount();
        for (int i = 0; i < fromChildCount; i++) {
            if (i < from.getChildCount()) {
                PageItem2 fromChild = from.getChild(i);
                PointF childPos = fromChild.getPosition();
                float newX = childPos.x + ((pivot.x - childPos.x) * scaleFactor);
                float newY = childPos.y + ((pivot.y - childPos.y) * scaleFactor);
                fromChild.setPosition(newX, newY);
                fromChild.apply();
            }
        }
        from.apply();
        to.setPosition(width * (1.0f + progress), 0.0f);
        int toChildCount = to.getChildCount();
        for (int i2 = 0; i2 < toChildCount; i2++) {
            if (i2 < to.getChildCount()) {
                PageItem2 toChild = to.getChild(i2);
                PointF childPos2 = toChild.getPosition();
                float newX2 = childPos2.x + ((pivot.x - childPos2.x) * scaleFactor);
                float newY2 = childPos2.y + ((pivot.y - childPos2.y) * scaleFactor);
                toChild.setPosition(newX2, newY2);
                toChild.apply();
            }
        }
        to.apply();
    }
}

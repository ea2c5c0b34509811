/*
 * Folds two pages about the Y axis in two halves of progress. From 0 to -0.5 only from is visible,
 * and its tiles turn from 0 to 90 at camera distance -width / 2. Past that only to is visible, and
 * its tiles turn from -90 back to 0. The hidden page's tiles are reset to rotation 0 each call.
 */
package com.obtatec.pageanim;

public class PushTransformer {
    public static void applyFold(PageItem2 from, PageItem2 to, float progress, float width) {
        int fromChildCount = from.getChildCount();
        int toChildCount = to.getChildCount();
        float abs = Math.abs(progress);
        if (progress <= 0.0f && progress >= -0.5f) {
            from.setVisible(true);
            to.setVisible(false);
            for (int i = 0; i < fromChildCount; i++) {
                PageItem2 child = from.getChild(i);
                child.setCameraDistance((-width) / 2.0f);
                child.setRotationY(2.0f * abs * 90.0f);
                child.apply();
            }
            for (int i2 = 0; i2 < toChildCount; i2++) {
                PageItem2 child2 = to.getChild(i2);
                child2.setRotationY(0.0f);
                child2.apply();
            }
            return;
        }
        to.setVisible(true);
        from.setVisible(false);
        for (int i3 = 0; i3 < fromChildCount; i3++) {
            PageItem2 child3 = from.getChild(i3);
            child3.setRotationY(0.0f);
            child3.apply();
        }
        for (int i4 = 0; i4 < toChildCount; i4++) {
            PageItem2 child4 = to.getChild(i4);
            child4.setCameraDistance((-width) / 2.0f);
            // For example, progress -0.75 gives (2 - 1.5) * -90 = -45.
            child4.setRotationY((2.0f - (2.0f * abs)) * (-90.0f));
            child4.apply();
        }
    }
}

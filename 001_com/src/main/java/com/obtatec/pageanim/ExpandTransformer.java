/*
 * Splits two pages by column for a slide: tiles in even columns move toward higher x and tiles in
 * odd columns toward lower x, by a share of width taken from progress. from's tiles fade from
 * alpha 1 as |progress| grows and move apart by |progress| * width. to's tiles fade in with
 * |progress| and close in from |progress + 1| * width. Every tile keeps the Y it reports from
 * getY().
 */
package com.obtatec.pageanim;

import android.graphics.PointF;

public class ExpandTransformer {
    public static void applySlide(PageItem2 from, PageItem2 to, float progress, float width) {
        PageItem2 fromChild;
        PointF position;
        int i;
        PageItem2 fromChild2;
        PointF position2;
        int fromChildCount = from.getChildCount();
        int toChildCount = to.getChildCount();
        int i2 = 0;
        while (true) {
            // i is 2 on every pass and serves as the divisor of the even/odd column test in the
            // second loop.
            i = 2;
            if (i2 >= fromChildCount) {
                break;
            }
            if (i2 < from.getChildCount()) {
                fromChild2 = from.getChild(i2);
                int column = fromChild2.getColumn();
                position2 = fromChild2.getPosition();
                fromChild2.setAlpha(1.0f - Math.abs(progress));
                if (column % 2 == 0) {
                    fromChild2.setPosition(position2.x + (Math.abs(progress) * width), fromChild2.getY());
                } else {
                    fromChild2.setPosition(position2.x - (Math.abs(progress) * width), fromChild2.getY());
                }
                fromChild2.apply();
            }
            i2++;
        }
        int i3 = 0;
        while (i3 < toChildCount) {
            if (i3 < to.getChildCount()) {
                fromChild = to.getChild(i3);
                int column2 = fromChild.getColumn();
                position = fromChild.getPosition();
                fromChild.setAlpha(Math.abs(progress));
                if (column2 % i == 0) {
                    // With progress -0.25 and width 800, an even-column to tile sits 600 right of
                    // its position at alpha 0.25, while from tiles are 200 away at alpha 0.75.
                    fromChild.setPosition(position.x + (Math.abs(progress + 1.0f) * width), fromChild.getY());
                } else {
                    fromChild.setPosition(position.x - (Math.abs(progress + 1.0f) * width), fromChild.getY());
                }
                fromChild.apply();
            }

            i3++;
            i = 2;
        }
    }
}

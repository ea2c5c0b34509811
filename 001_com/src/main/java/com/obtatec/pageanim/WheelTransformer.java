/*
 * Animates a page change in two stages. One is a cross-fade with scaling between the pages. In the
 * other, one page's cells fan out from their own places toward the center with rotations. Reversed
 * runs the grid stage on from first and the fade last; otherwise the fade comes first and the grid
 * stage runs on to. The page height comes from from, or from to when that is 0.
 */
package com.obtatec.pageanim;

import android.graphics.PointF;

/**
 * 菊花转
 */
public class WheelTransformer {

    /**
     * 菊花转
     */
    public static void card(PageItem2 from, PageItem2 to, float offset, float offsetPixels, boolean isReversed) {
        float current = from.getHeight();
        if (current == 0)
        {
        	current = to.getHeight();
        }
        
        // Reversed: over [-0.75, 0], newOffset climbs from 0 at offset 0 to 1 at -0.75, and from
        // grows to 1.5. Past that, progress falls from 1 to 0 at -1, so from fades out and grows
        // to 2 while to fades in as its scale rises from 0.6 to 1.
        if (isReversed) {
            if (offset <= 0 && offset >= -0.75f) {
                float newOffset = -4 * offset / 3;

                to.setVisible(false);
                from.setVisible(true);
                
                layoutGrid(from, newOffset, offsetPixels, current, 1f);
                from.setScale(newOffset / 2 + 1, newOffset / 2 + 1);
            } else {
                float progress = 4 * (1 + offset);
                
                from.setAlpha(progress);
                from.setScale(2 - progress/2, 2 - progress/2);
                
                to.setAlpha(1 - progress);
                to.setScale(1 - 0.4f * progress, 
                        1 - progress * 0.4f);
            }
            
            from.apply();
            to.apply();
        } else {

            // The first test is implied by the second. Over [-1, -0.25], newOffset goes from 0 at
            // -1 to 1 at -0.25 and to's scale from 1 to 1.5. Above -0.25, progress = -4 offset
            // goes from 0 to 1, fading from out and bringing to in from scale 2 down to 1.5.
            if (offset <= 0 && offset <= -0.25f) {
                float newOffset = 4 * (1 + offset) / 3;
                
                to.setVisible(true);
                from.setVisible(false);
                
                to.setScale(newOffset / 2 + 1, newOffset / 2 + 1);
                
                layoutGrid(to, newOffset, offsetPixels, current, 1f);
            } else {
                float progress = -4 * offset;
                to.setAlpha(progress);
                to.setScale(2 - progress / 2, 2 - progress / 2);
                
                from.setAlpha(1 - progress);
                from.setScale(1 - 0.4f * progress, 
                        1 - progress * 0.4f);
            }
            
            from.apply();
            to.apply();
        }

    }

    /**
     * Moves each cell toward the center of the width-by-height area by percent, and turns it by
     * its row and column angles scaled by the same percent. percent is 2 × offset up to |offset|
     * 0.25 and then climbs by 2/3 per unit, so offset 0.25 gives 0.5 and offset 1 gives 1.
     */
    private static void layoutGrid(PageItem2 drawer, float offset, float width, float height, float alpha) {
        final int rows = drawer.getRows();
        final int cols = drawer.getColumns();
        final float rotateX = 90f / rows;
        final float totalRotateX = width / 1.8f;
        // wheel方向上的作用范围
        final float angle = cols > 4 ? 45f : 35f;
        
        for (int i = 0; i < drawer.getChildCount(); i++) {
            PageItem2 cell = drawer.getChild(i);
            int row = cell.getRow();
            int col = cell.getColumn();
            // Rows step down by 90/rows from 34.75; with 4 rows these are 34.75, 12.25, -10.25 and
            // -32.75.
            float rota = (float) (34.75 - row % rows * rotateX);
            // Columns spread evenly from -angle to +angle; with 4 columns (35 degrees each side)
            // they are -35, about -11.7, 11.7 and 35.
            float rotaY = col * (2f * angle / (cols - 1)) - angle;
            
            // totalRotateX is used as a backward Z push of width / 1.8.
            cell.setTranslationZ(-totalRotateX);

            PointF coord = cell.getPosition();
            
            float percent;
            if (Math.abs(offset) <= 0.25f) {
                percent = 2f * offset;
            } else {
                percent = 0.5f + (offset - 0.25f) * 2f / 3f;
            }
            
            float x = coord.x + (width / 2 - coord.x - cell.mPivotX) * percent;
            float y = coord.y;
            cell.setPosition(x, (height / 2 - coord.y - cell.mPivotY) * percent + y);
            cell.setAlpha(alpha);
            cell.setRotation(rotaY * percent, percent * -rota, 0f);
            cell.apply();
        }
    }

}

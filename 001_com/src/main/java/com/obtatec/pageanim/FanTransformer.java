/*
 * Animates a page change in three phases chosen by percent. For percent in (-0.125, 0], items of
 * both pages slide toward the horizontal centre while their angles and horizontal squeeze grow.
 * For percent in (-0.875, -0.125], every row angle turns through up to 180 more and applyDepthStep
 * sets alpha. Otherwise items spread back from the centre toward pos.x, with only the background
 * visible. Both pages share the same per-column rotation and per-row angle formulas, driven by the
 * foreground's row and span counts, and each item is committed with applyChanges right after its
 * setters.
 */
package com.obtatec.pageanim;

import android.graphics.PointF;

public class FanTransformer {
    /**
     * Angle of row 0; later rows step down by ySpace = 180 / rowCount, so four rows sit at 67.5,
     * 22.5, -22.5 and -67.5.
     */
    static final float BASE_ANGLE = 67.5f;
    
    /**
     * Middle-phase placement: centres the item horizontally, keeps its y, and sets scale and angle
     * translation. Alpha comes from the sign of -fastCos(angleY): a negative value gives full
     * alpha. Otherwise alpha ramps from 0 at percent -0.125 up to a ceiling set by fixAngle at
     * -0.21875. It holds at (1 - rotation) * 0.7 + 0.3 through the middle, then ramps back to 0
     * between -0.78125 and -0.875.
     */
    private static void applyDepthStep(PageItem2 item, float percent, float angleX, float angleY,
            float fixAngle, float baseFactor, float scale, float pageWidth) {
        PointF pos = item.getPosition();
        float rotation = 0.0f;
        float alpha = 0.0f;
        rotation = -FastMath.fastCos(angleY);
        if(rotation < 0 ) {
            alpha = 1.0f;
        } else {
            // Ramp ceiling is 1 + fastCos(fixAngle) mapped into a range starting at 0.3, e.g. a
            // cosine of 0 gives 1.0 and a cosine of -1 gives 0.3.
            float factor = (1f - (-FastMath.fastCos(fixAngle))) * 0.7f + 0.3f;
            if(percent > -0.125f * 1.75f) {
                // Gives 0 at percent -0.125 and exactly factor at -0.21875, since -0.125 * 0.75 =
                // -0.09375 is the width of the ramp.
                alpha =  factor * (percent - (-0.125f)) / (-0.125f * 0.75f);
            } else if(percent < -0.78125f) {
                // Mirror ramp: factor at -0.78125 falling to 0 at -0.875.
                alpha =  factor * (percent - (-0.875f)) / (0.125f * 0.75f);
            } else {
                // With rotation between 0 and 1, alpha runs from 1 down to 0.3 as the item turns
                // away.
                alpha =  (1f - rotation) * 0.7f + 0.3f;
            } 
        }
        item.setAlpha(alpha);
        // x is rebuilt from pageWidth and anchorX, so pos.x has no effect in this phase; only y is
        // carried over.
        item.setPosition(pageWidth / 2 - item.anchorX, pos.y);
        item.setScale(scale, 1.0f);
        item.setTranslation(angleX, angleY, 0.0f);
    }
    
    /**
     * Applies one of three phases to every child of both pages. Grid sizes are read only from the
     * foreground, so both pages need the same layout. Column rotation runs from maxRotation -
     * offsetRotation at column 0 down to offsetRotation at the last column: with pageWidth 900 and
     * 4 columns that is 480, 440, 280, 120. The middle phase skips the column-0 offset, giving 600
     * there.
     */
    public static void applyFanTransform(PageItem2 foreGround, PageItem2 backGround, float percent, float pageWidth) {
        int rowCount = foreGround.getRowCount();//可以看做扇子的横向索引，扇子的横向数量行数
        int columnCount = foreGround.getSpanCount();//可以看做扇子的竖直索引，扇子的纵向数量列数
        // Spreads the rows evenly over 180.
        float ySpace = 180.0f / rowCount;
        float startAngle = BASE_ANGLE;
        // With pageWidth 900, maxRotation is 600 and offsetRotation 120.
        float maxRotation = 2 * pageWidth / 3;
        float offsetRotation = (maxRotation) / 5.F;
        float gapAngle = 40;
        // The last column's x angle, gapAngle / (columnCount - 1) * col, equals gapAngle, so wider
        // grids top out at 30 instead of 40.
        if (columnCount > 4) {
            gapAngle = 30;
        }
        foreGround.setFrontLayer(true);
        backGround.setFrontLayer(false);
        
        int childCount_fore = foreGround.getChildCount();
        int childCount_back = backGround.getChildCount();
        

        //foreground opens
        if (percent <= 0.0f && percent > -0.125) {
            float s = -8 * percent;
            for (int i = 0; i < childCount_fore; i++) {
                PageItem2 item = foreGround.getChildAt(i);
                int col = item.getColumnIndex();
                int row = item.getRowIndex();
                float rotationY = maxRotation- ((maxRotation - offsetRotation) * col)
                        / (columnCount - 1);
                if (col == 0) {// first line
                    rotationY -= offsetRotation;
                }
                // Foreground row angle; the background uses the same value minus 180, so its rows
                // start on the opposite side.
                float fixAngle_y = startAngle - row * ySpace;
                
                item.setRotation(-rotationY);
                // Foreground keeps alpha 1. The x angle runs from 0 to gapAngle across columns,
                // and scaleX shrinks with both column and s, e.g. column 3 of 4 at s = 1 gets
                // 0.25.
                moveTowardCenter(item, gapAngle / (columnCount - 1) * col, -fixAngle_y, s,
                        1.f - (float) col / columnCount * s, pageWidth, 1.0f);
                item.applyChanges();
            }
            for (int i = 0; i < childCount_back; i++) {
                PageItem2 item = backGround.getChildAt(i);
                int col = item.getColumnIndex();
                int row = item.getRowIndex();
                float rotationY = maxRotation - ((maxRotation - offsetRotation) * col)
                        / (columnCount - 1);
                if (col == 0) {// first line
                    rotationY -= offsetRotation;
                }
                float fixAngle_y = startAngle - row * ySpace - 180.f;
 
                item.setRotation(-rotationY);
                // Background follows the same motion but stays at alpha 0 for the whole phase.
                moveTowardCenter(item, gapAngle / (columnCount - 1) * col, -fixAngle_y, s,
                        1.f - (float) col / columnCount * s, pageWidth, 0.0f);
                item.applyChanges();
            }
        } else if (percent <= -0.125 && percent > -0.875) {
            // factor and k live outside both loops and start at 0. An item that fails the cosine
            // test, or a percent between the two clamp edges, reuses whatever an earlier item left
            // in them.
            float factor = 0;//固定要点
            float k = 0;
            float baseFactor = -percent;
            baseFactor -= 0.125f;
            baseFactor *= 8;
            baseFactor /= 6;
            for (int i = 0; i < childCount_fore; i++) {
                PageItem2 item = foreGround.getChildAt(i);
                int col = item.getColumnIndex();
                int row = item.getRowIndex();
                float fixAngle_y = startAngle - row * ySpace;
                fixAngle_y = fixAngle_y + 180.0f * baseFactor;
                // No column-0 offset in this phase, so column 0 uses the full maxRotation.
                float rotationY = maxRotation - ((maxRotation - offsetRotation) * col)
                        / (columnCount - 1);
                item.setRotation(-rotationY);
                float factor_x = gapAngle / (columnCount - 1) * col;
                // k is recomputed only when -fastCos of the turned angle is positive, the same
                // expression applyDepthStep tests to choose its fading branch.
                if (-FastMath.fastCos(-fixAngle_y) > 0.0f) {
                    // factor snaps to a ramp edge; kBaseFactor then maps -0.21875 to 0.125 and
                    // -0.78125 to 0.875 by the same formula as baseFactor.
                    if(percent > -0.125f * 1.75f) {
                        factor = -0.125f * 1.75f;
                    } else if(percent < -0.78125f) {
                        factor = -0.78125f;
                    }
                    float kBaseFactor = -factor;
                    kBaseFactor -= 0.125f;
                    kBaseFactor *= 8;
                    kBaseFactor /= 6;
                    // k is the row angle at that ramp edge, with the row taken from i % rowCount
                    // rather than getRowIndex. applyDepthStep receives -k as fixAngle to set the
                    // peak alpha of its ramps.
                    k = startAngle - ((i % rowCount) * ySpace) + kBaseFactor * 180.0f;//用分数计算公式算出k
                }
                applyDepthStep(item, percent, factor_x, -fixAngle_y, -k, baseFactor,
                        1.f - (float) col / columnCount, pageWidth);
                item.applyChanges();
            }
            for (int i = 0; i < childCount_back; i++) {
                PageItem2 item = backGround.getChildAt(i);
                int col = item.getColumnIndex();
                int row = item.getRowIndex();
                float fixAngle_y = startAngle - row * ySpace - 180.0f;//固定要点
                fixAngle_y = fixAngle_y + 180.0f * baseFactor;
                float rotationY = maxRotation - ((maxRotation - offsetRotation) * col)
                        / (columnCount - 1);
                item.setRotation(-rotationY);
                float factor_x = gapAngle / (columnCount - 1) * col;
                if (-FastMath.fastCos(-fixAngle_y) > 0.0f) {
                    
                    if(percent > -0.125f * 1.75f) {
                        factor = -0.125f * 1.75f;
                    } else if(percent < -0.78125f) {
                        factor = -0.78125f;
                    }
                    float kBaseFactor = -factor;
                    kBaseFactor -= 0.125f;
                    kBaseFactor *= 8;
                    kBaseFactor /= 6;
                    // Same as the foreground k, shifted by -180 to match the background's row
                    // angles.
                    k = startAngle - ((i % rowCount) * ySpace) - 180.0f + kBaseFactor * 180.0f;
                }
                applyDepthStep(item, percent, factor_x, -fixAngle_y, -k, baseFactor,
                        1.f - (float) col / columnCount, pageWidth);
                item.applyChanges();
            }
        } else { //backGround toward storage
            // s = -8 * percent - 7 runs from 0 at -0.875 to 1 at -1, moving items from the centre
            // back out to pos.x.
            float s = -8 * percent;
            s -= 7.f;
            for (int i = 0; i < childCount_back; i++) {
                PageItem2 item = backGround.getChildAt(i);
                int col = item.getColumnIndex();
                int row = item.getRowIndex();
                float rotationY = maxRotation - ((maxRotation - offsetRotation) * col)
                        / (columnCount - 1);
                if (col == 0) {// first line
                    rotationY -= offsetRotation;
                }
                // Unlike the first two phases, the background row angle has no -180 here, so both
                // pages use startAngle - row * ySpace.
                float fixAngle_y = startAngle - row * ySpace;
                item.setRotation(-rotationY);
                // Background is now drawn at alpha 1 with scale 1, while the foreground below is
                // set to alpha 0.
                moveAwayFromCenter(item, gapAngle / (columnCount - 1) * col, -fixAngle_y, s, 1.f,
                        pageWidth, 1.f);
                item.applyChanges();
            }
            for (int i = 0; i < childCount_fore; i++) {
                PageItem2 item = foreGround.getChildAt(i);
                int col = item.getColumnIndex();
                int row = item.getRowIndex();
                float rotationY = maxRotation - ((maxRotation - offsetRotation) * col)
                        / (columnCount - 1);
                if (col == 0) {// first line
                    rotationY -= offsetRotation;
                }
                float fixAngle_y = startAngle - row * ySpace;
                item.setRotation(-rotationY);
                moveAwayFromCenter(item, gapAngle / (columnCount - 1) * col, -fixAngle_y, s, 1.f,
                        pageWidth, 0.f);
                item.applyChanges();
            }
        }
    }
    
    /**
     * Blends x from pos.x toward the centred value pageWidth / 2 - anchorX by numStates and scales
     * both angles by numStates. At 0, x stays at pos.x with zero angles; at 1, the item is fully
     * centred with full angles. y is left unchanged.
     */
    private static void moveTowardCenter(PageItem2 item, float fixAngle_x, float fixAngle_y,
            float numStates, float scaleX, float pageWidth, float alpha) {
        PointF pos = item.getPosition();
        // Example: pageWidth 900, anchorX 100, pos.x 50, numStates 0.5 gives 50 + (450 - 50 - 100)
        // * 0.5 = 200.
        item.setPosition((pos.x + (pageWidth / 2.0f - pos.x - item.anchorX) * numStates), pos.y);
        item.setAlpha(alpha);
        item.setScale(scaleX, 1.0f);
        item.setTranslation(fixAngle_x * numStates, fixAngle_y * numStates, 0.0f);
    }
    /**
     * Inverse of moveTowardCenter: numStates 0 puts the item at the centred x with full angles,
     * and 1 puts it at pos.x with zero angles.
     */
    private static void moveAwayFromCenter(PageItem2 item, float fixAngle_x, float fixAngle_y,
            float numStates, float scaleX, float pageWidth, float alpha) {
        PointF pos = item.getPosition();
        // Example: pageWidth 900, anchorX 100, pos.x 50, numStates 0.5 gives 350 + (50 - 350) *
        // 0.5 = 200.
        item.setPosition((pageWidth / 2.0f - item.anchorX + (pos.x - (pageWidth / 2 - item.anchorX)) * numStates), pos.y);
        item.setAlpha(alpha);
        item.setScale(scaleX,1.0f);
        item.setTranslation(fixAngle_x * (1.0f -numStates), fixAngle_y * (1.0f -numStates), 0.0f);
    }
}

/*
 * Runs a three-phase tile transition between two tiled pages, from and to, as progress runs from 0
 * down to -1. Above -0.125 the tiles slide toward the page centre and turn part way toward angles
 * set by their row and column. Between -0.125 and -0.875 every tile sits at the centre while the
 * row angle advances by up to 180, and tiles whose cosine product is negative are faded. Below
 * that the tiles move back out to their positions as the angles fall to zero. In the first two
 * phases to's row angles are offset by 180 from from's, and in the last phase the offset moves to
 * from.
 */
package com.obtatec.pageanim;

import android.graphics.PointF;

public class CubeInTransformer {
    private static final int cameraDistance = -20;

    /**
     * Moves the tile toward the point that puts its pivot at the page centre by the fraction
     * progress, and scales both angles by the same fraction. For example, width 800, pivotX 50, x
     * 100 and progress 0.5 give x = 100 + (400 - 100 - 50) * 0.5 = 225.
     */
    private static void placeChild(PageItem2 child, float rX, float rY, float progress, float width, float alpha, float height) {
        PointF position = child.getPosition();
        float newX = position.x + ((((width / 2.0f) - position.x) - child.mPivotX) * progress);
        float newY = position.y + ((((height / 2.0f) - position.y) - child.mPivotY) * progress);
        child.setPosition(newX, newY);
        child.setAlpha(alpha);
        child.setCameraDistance(cameraDistance);
        child.setRotation(rX * progress, rY * progress, 0.0f);
    }

    public static void applyTransition(PageItem2 from, PageItem2 to, float progress, float width) {
        int fromColumn = from.getRows();
        // Splits 180 across from's row count, so 4 rows give 45 and row angles 67.5 - row * 45 =
        // 67.5, 22.5, -22.5 and -67.5.
        float rowSpan = 180.0f / fromColumn;
        int columnCount = from.getColumns();
        float fromHeight = from.getHeight();
        // Every tile in every phase gets translation Z of -width / 1.9, for example about -421 for
        // width 800.
        float translateZ = width / 1.9f;
        float height = fromHeight == 0.0f ? to.getHeight() : fromHeight;
        // Column angles are spread evenly from -columnsRangeStart to columnsRangeStart in steps of
        // 2 * columnsRangeStart / (columnCount - 1), which needs at least two columns. With 4
        // columns the start is 45 and the step is 30, giving -45, -15, 15 and 45.
        float columnsRangeStart = 90.0f - (180.0f / columnCount);
        from.setChildrenClipping(true);
        to.setChildrenClipping(false);
        if (progress <= 0.0f && progress > -0.125f) {
            // Opening phase: tiles gather towards the page centre
            float cross = -8.0f * progress;
            for (int i = 0; i < from.getChildCount(); i++) {
                PageItem2 fromChild = from.getChild(i);
                int fromRow = fromChild.getRow();
                int fromColumnIdx = fromChild.getColumn();
                fromChild.setTranslationZ(-translateZ);
                float yPos = fromColumnIdx * ((2.0f * columnsRangeStart) / (columnCount - 1));
                placeChild(fromChild, -columnsRangeStart + yPos, -(67.5f - (fromRow * rowSpan)), cross, width, 1.0f, height);
                fromChild.apply();
            }
            for (int i2 = 0; i2 < to.getChildCount(); i2++) {
                PageItem2 toChild = to.getChild(i2);
                int toRow = toChild.getRow();
                int toColumn = toChild.getColumn();
                toChild.setTranslationZ(-translateZ);
                float yPos2 = toColumn * ((2.0f * columnsRangeStart) / (columnCount - 1));
                // The row angle is shifted by 180 and alpha is 0, so to's tiles stay hidden in
                // this phase.
                placeChild(toChild, -columnsRangeStart + yPos2, -(float) (67.5 - (toRow * rowSpan) - 180.0), cross, width, 0.0f, height);
                toChild.apply();
            }
        } else if (progress <= -0.125f && progress > -0.875f) {
            // Middle phase: the gathered tiles rotate as a sphere
            float edgeRX = 0.0f;
            float absL = (-1.0f) * progress * 1.0f;
            float x = (absL - 0.125f) * 1.0f * 8.0f;
            // rangeAnim rises from 0 to 1 across the phase. Progress -0.5 gives x = 3 and
            // rangeAnim 0.5, which adds 90 to every row angle.
            float rangeAnim = x / 6.0f;
            // clampedProgress and edgeRX persist across both loops, so a tile that fails the
            // facing test keeps the values left by an earlier tile; applyChildState reads them
            // only in its two edge windows.
            float clampedProgress = 0.0f;
            for (int i3 = 0; i3 < from.getChildCount(); i3++) {
                PageItem2 fromChild2 = from.getChild(i3);
                int fromRow2 = fromChild2.getRow();
                int fromColumnIdx2 = fromChild2.getColumn();
                float rX = (67.5f - (fromRow2 * rowSpan)) + (rangeAnim * 180.0f);
                float yPos3 = (fromColumnIdx2 * ((2.0f * columnsRangeStart) / (columnCount - 1))) + (-columnsRangeStart);
                fromChild2.setTranslationZ(-translateZ);
                // Tile faces away from the viewer
                if (FastMath.fastCos(rX) * FastMath.fastCos(yPos3) < 0.0f) {
                    // The clamp fixes edgeRX at the angle the tile has at progress -0.21875 (row
                    // angle plus 22.5) or at -0.78125 (plus 157.5).
                    if (progress > -0.21875f) {
                        clampedProgress = -0.21875f;
                    } else if (progress < -0.78125f) {
                        clampedProgress = -0.78125f;
                    }
                    edgeRX = (67.5f - (fromRow2 * rowSpan)) + (((((-clampedProgress) - 0.125f) * 8.0f) / 6.0f) * 180.0f);
                }
                applyChildState(fromChild2, progress, yPos3, -rX, -edgeRX, width, height);
                fromChild2.apply();
            }
            for (int i4 = 0; i4 < to.getChildCount(); i4++) {
                PageItem2 toChild2 = to.getChild(i4);
                int toRow2 = toChild2.getRow();
                int toColumn2 = toChild2.getColumn();
                float rX3 = (float) (67.5 - (toRow2 * rowSpan) - 180.0 + (180.0f * rangeAnim));
                float yPos4 = (toColumn2 * ((2.0f * columnsRangeStart) / (columnCount - 1))) + (-columnsRangeStart);
                toChild2.setTranslationZ(-translateZ);
                if (FastMath.fastCos(rX3) * FastMath.fastCos(yPos4) < 0.0f) {
                    if (progress > -0.21875f) {
                        clampedProgress = -0.21875f;
                    } else if (progress < -0.78125f) {
                        clampedProgress = -0.78125f;
                    }
                    edgeRX = (float) (67.5 - (toRow2 * rowSpan) - 180.0 + ((((-clampedProgress) - 0.125f) * 8.0f) / 6.0f) * 180.0f);
                }
                applyChildState(toChild2, progress, yPos4, -rX3, -edgeRX, width, height);
                toChild2.apply();
            }
        } else {
            // Closing phase: tiles spread back to their grid positions
            float cross2 = -8.0f * progress;
            // cross3 is -8 * -0.875 - 7 = 0 at progress -0.875 and 1 at -1. Any progress outside
            // the two earlier windows, including values above 0, lands here.
            float cross3 = cross2 - 7.0f;
            for (int i5 = 0; i5 < from.getChildCount(); i5++) {
                PageItem2 fromChild3 = from.getChild(i5);
                int fromRow3 = fromChild3.getRow();
                int fromColumnIdx3 = fromChild3.getColumn();
                fromChild3.setTranslationZ(-translateZ);
                float yPos5 = fromColumnIdx3 * ((2.0f * columnsRangeStart) / (columnCount - 1));
                placeChildMirrored(fromChild3, -columnsRangeStart + yPos5, -((67.5f - (fromRow3 * rowSpan)) - 180.0f), cross3, width, 0.0f, height);
                fromChild3.apply();
            }
            for (int i6 = 0; i6 < to.getChildCount(); i6++) {
                PageItem2 toChild3 = to.getChild(i6);
                int toRow3 = toChild3.getRow();
                int toColumn3 = toChild3.getColumn();
                toChild3.setTranslationZ(-translateZ);
                float yPos6 = toColumn3 * ((2.0f * columnsRangeStart) / (columnCount - 1));
                placeChildMirrored(toChild3, -columnsRangeStart + yPos6, -(67.5f - (toRow3 * rowSpan)), cross3, width, 1.0f, height);
                toChild3.apply();
            }
        }
    }

    /**
     * Reverses placeChild: progress 0 keeps the pivot on the page centre, and 1 puts the tile at
     * its position while both angles shrink by (1 - progress). For example, width 800, pivotX 50,
     * x 100 and progress 0.5 give 350 + (100 - 350) * 0.5 = 225.
     */
    private static void placeChildMirrored(PageItem2 child, float rX, float rY, float progress, float width, float alpha, float height) {
        PointF position = child.getPosition();
        float newX = (width / 2.0f) - child.mPivotX;
        float newX2 = ((position.x - ((width / 2.0f) - child.mPivotX)) * progress) + newX;
        float newY = height / 2.0f;
        float newY2 = ((position.y - ((height / 2.0f) - child.mPivotY)) * progress) + (newY - child.mPivotY);
        child.setPosition(newX2, newY2);
        child.setAlpha(alpha);
        child.setCameraDistance(cameraDistance);
        child.setRotation((1.0f - progress) * rX, (1.0f - progress) * rY, 0.0f);
    }

    /**
     * Puts the pivot at the page centre and sets rotation (yPos, rX). A positive cosine product
     * gives an opaque tile. Otherwise alpha ramps from 0 at -0.125 to edgeAlpha (0.3 to 1.7, built
     * from rY) at -0.21875, stays between 0.3 and 1.0 in the middle, and falls from edgeAlpha at
     * -0.78125 back to 0 at -0.875. For example, progress -0.171875 gives half of edgeAlpha.
     */
    private static void applyChildState(PageItem2 child, float progress, float yPos, float rX, float rY, float width, float height) {
        float alpha;
        float alpha2 = FastMath.fastCos(rX) * FastMath.fastCos(yPos);
        if (alpha2 > 0.0f) {
            alpha = 1.0f;
        } else {
            float cos = (FastMath.fastCos(rY) * FastMath.fastCos(yPos)) + 1.0f;
            float edgeAlpha = (cos * 0.7f) + 0.3f;
            if (progress > -0.21875d) {
                alpha = ((progress - (-0.125f)) * edgeAlpha) / (-0.09375f);
            } else if (progress < -0.78125f) {
                alpha = ((progress - (-0.875f)) * edgeAlpha) / 0.09375f;
            } else {
                alpha = ((alpha2 + 1.0f) * 0.7f) + 0.3f;
            }
        }
        child.setAlpha(alpha);
        child.setPosition((width / 2.0f) - child.mPivotX, (height / 2.0f) - child.mPivotY);
        child.setCameraDistance(cameraDistance);
        child.setRotation(yPos, rX, 0.0f);
    }
}

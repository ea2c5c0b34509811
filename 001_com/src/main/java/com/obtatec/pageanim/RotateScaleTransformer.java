/*
 * Builds a cube-like turn between two pages out of their child cells, in three phases of the
 * offset. Cells of both pages first gather toward the horizontal center, then rotate as rows
 * around a shared axis, then spread back out on the second page. Each row gets a base angle of
 * 67.5 - row * 180 / rows, and the second page's rows sit 180 degrees further round, so a half
 * turn brings them to the first page's angles. The phase values meet at -0.125 and -0.875, which
 * keeps the motion continuous.
 */
package com.obtatec.pageanim;

import android.graphics.PointF;

public class RotateScaleTransformer {
    /**
     * Multiplied by the caller's maxRotation to give the X tilt set on each cell in the first two
     * phases.
     */
    private static final int MAX_ROTATION = 45;

    /**
     * Interpolates x between the center spot offsetPixels/2 - mPivotX (direction 0) and the cell's
     * own x (direction 1), and eases the Y rotation from maxRotation to 0 over the same range.
     */
    private static void applyCubeFace(PageItem2 page, float maxRotation,
            float direction, float offsetPixels, float alpha) {
        PointF p = page.getPosition();
        page.setPosition(offsetPixels/2 - page.mPivotX + (p.x - (offsetPixels/2 - page.mPivotX)) * direction, p.y);
        page.setCameraDistance(-20);
        page.setAlpha(alpha);
        page.setRotationY(maxRotation * (1 - direction));
    }

    /**
     * The reverse of applyCubeFace: factor 0 leaves the cell at its own x with no Y turn, and
     * factor 1 moves it to the center spot with the full maxRotateY. The X tilt is applied at full
     * value throughout.
     */
    private static void applyCubeSide(PageItem2 page, float maxRotateX,
            float maxRotateY, float factor, float offsetPixels, float alpha) {
        PointF p = page.getPosition();
        page.setPosition(p.x + (offsetPixels/2 - p.x - page.mPivotX) * factor, p.y);
        page.setCameraDistance(-20);
        page.setAlpha(alpha);
        page.setRotationX(maxRotateX);
        page.setRotationY(maxRotateY * factor);
    }

    public static void applyCube(PageItem2 container1, PageItem2 container2, float offset, float maxRotation, float offsetPixels) {
        // With 4 rows the step is 45 degrees, so the rows start at 67.5, 22.5, -22.5 and -67.5.
        final float rotateYScreen = 180f / container1.getRows();
        // Every cell is pushed back by 0.45 of the width.
        final float translateZ = offsetPixels * 0.45f;
        final int cellCount1 = container1.getChildCount();
        final int cellCount2 = container2.getChildCount();

        container1.setChildrenClipping(true);
        container2.setChildrenClipping(false);

        // Phase one, offset in (-0.125, 0]: scale grows from 0 to 1, so cells slide to the center;
        // first-page cells stay opaque and second-page cells are transparent. At -0.125 each
        // first-page cell's Y turn equals where phase two starts it.
        if (offset <= 0 && offset > -0.125F) {
            // 开始阶段：两页向中心收拢
            final float scale = -8 * offset;

            for (int i = 0; i < cellCount1; i++) {
                PageItem2 child = container1.getChild(i);
                float rotateScreen = (float) (67.5 - child.getRow() * rotateYScreen);

                child.setTranslationZ(-translateZ);

                applyCubeSide(child,
                        MAX_ROTATION * maxRotation,
                        -rotateScreen,
                        scale,
                        offsetPixels,
                        1);
                child.setRotateXFirst(false);
                child.apply();
            }

            for (int i = 0; i < cellCount2; i++) {
                PageItem2 child = container2.getChild(i);
                float rotateScreen = (float) (67.5 - child.getRow() * rotateYScreen - 180.0);

                child.setTranslationZ(-translateZ);

                applyCubeSide(child,
                        MAX_ROTATION * maxRotation,
                        -rotateScreen,
                        scale,
                        offsetPixels,
                        0);
                child.setRotateXFirst(false);
                child.apply();
            }
        } else if (offset <= -0.125F && offset > -0.875F) {
            // 旋转立方体
            float edgeOffset = 0;
            float edgeRotateScreen = 0;
            // rotateCount runs from 0 at -0.125 to 1 at -0.875, adding up to 180 degrees to every
            // row angle.
            final float rotateCount = (-offset - 0.125f) * 8 / 6;

            for (int i = 0; i < cellCount1; i++) {
                PageItem2 child = container1.getChild(i);
                int row = child.getRow();

                float rotateScreen = (float) (67.5 - row * rotateYScreen) + 180 * rotateCount;

                child.setTranslationZ(-translateZ);

                // 背面的行：按边界偏移计算旋转
                if (-AngleUtils.cos(-rotateScreen) > 0) {
                    if (offset > -0.21875f) {
                        edgeOffset = -0.21875f;
                    } else if (offset < -0.78125f) {
                        edgeOffset = -0.78125f;
                    }
                    edgeRotateScreen = (-edgeOffset - 0.125f) * 8 / 6 * 180 + (float) (67.5 - row * rotateYScreen);
                }

                applyCubeCenter(child, offset,
                        MAX_ROTATION * maxRotation,
                        -rotateScreen,
                        -edgeRotateScreen,
                        offsetPixels);
                child.setRotateXFirst(false);
                child.apply();
            }

            for (int i = 0; i < cellCount2; i++) {
                PageItem2 child = container2.getChild(i);
                int row = child.getRow();

                float rotateScreen = (float) (67.5 - row * rotateYScreen - 180.0) + 180 * rotateCount;

                child.setTranslationZ(-translateZ);

                if (-AngleUtils.cos(-rotateScreen) > 0) {
                    if (offset > -0.21875f) {
                        edgeOffset = -0.21875f;
                    } else if (offset < -0.78125f) {
                        edgeOffset = -0.78125f;
                    }
                    edgeRotateScreen = (-edgeOffset - 0.125f) * 8 / 6 * 180 + (float) (67.5 - row * rotateYScreen - 180.0);
                }

                applyCubeCenter(child, offset,
                        MAX_ROTATION * maxRotation,
                        -rotateScreen,
                        -edgeRotateScreen,
                        offsetPixels);
                child.setRotateXFirst(false);
                child.apply();
            }

        } else {
            // Phase three covers every other offset. Scale runs from 0 at -0.875 to 1 at -1, so
            // second-page cells return from the center to their own places and their Y turn
            // shrinks to 0. First-page cells are set transparent.
            final float scale = -8 * offset - 7;

            for (int i = 0; i < cellCount2; i++) {
                PageItem2 child = container2.getChild(i);
                float rotateScreen = (float) (67.5 - child.getRow() * rotateYScreen);

                child.setTranslationZ(-translateZ);

                // 结束Rotate效果
                applyCubeFace(child,
                        -rotateScreen,
                        scale,
                        offsetPixels,
                        1);
                child.setRotateXFirst(false);
                child.apply();
            }

            for (int i = 0; i < cellCount1; i++) {
                PageItem2 child = container1.getChild(i);
                float rotateScreen = (float) (67.5 - child.getRow() * rotateYScreen);

                child.setTranslationZ(-translateZ);

                // 结束Rotate效果
                applyCubeFace(child,
                        -rotateScreen,
                        scale,
                        offsetPixels,
                        0);
                child.setRotateXFirst(false);
                child.apply();
            }
        }
    }

    /**
     * Always places the cell at the horizontal center and sets both rotations. Cells whose
     * -cos(rotateY) is negative stay opaque; the others are dimmed by their facing value, and near
     * the phase edges their alpha ramps up from 0.
     */
    private static void applyCubeCenter(PageItem2 item, float offset,
            float maxRotateX, float rotateY, float rotateYScreen,
            float offsetPixels) {
        float alpha = 1f;

        PointF p = item.getPosition();
        float facing = -AngleUtils.cos(rotateY);
        if (!(facing < 0))
        {
            float beginValue = 0.3f;
            float mixValue = 0.7f;
            // scaleFactor goes from 0.3 when the edge angle's facing value is 1 up to 1.7 when it
            // is -1.
            float scaleFactor = (1 - -AngleUtils.cos(rotateYScreen)) * mixValue + beginValue;
            // In the first 0.09375 of phase two, alpha rises from 0 at -0.125 to scaleFactor at
            // -0.21875; the last 0.09375 mirrors this and falls to 0 at -0.875.
            if (offset > -0.21875) {
                float offsetValue = offset - -0.125f;
                alpha = offsetValue * scaleFactor / -0.09375f;
            } else if (offset < -0.78125f) {
                float offsetValue = offset - -0.875f;
                alpha = offsetValue * scaleFactor / 0.09375f;
            } else {
                // Between the ramps, facing 0 gives alpha 1 and facing 1 gives 0.3.
                alpha = (1 - facing) * mixValue + beginValue;
            }
        }

        item.setAlpha(alpha);
        item.setCameraDistance(-20);
        item.setPosition(offsetPixels/2 - item.mPivotX, p.y);
        item.setRotationX(maxRotateX);
        item.setRotationY(rotateY);
    }
}

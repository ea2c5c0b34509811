/*
 * Animates a page turn between two icon grids as a tornado, driven by a degree that the phase
 * ranges place between 0 and -1. updateEffect splits degree into three phases. For every icon of
 * both views it derives a radius, an X tilt, a Y angle and a horizontal scale from the icon's row
 * and column, then passes them to one helper: buildTornado gathers icons to the horizontal center,
 * rotateTornado spins them there, and destroyTornado sends them back. Each icon's resting position
 * is read from its tag as a PointF, and endEffect follows every update.
 */
package com.obtatec.effect;

import android.graphics.PointF;

public class Tornado {
    
    /**
     * Y angle of column 0. With four columns (rotaDegConst 45) the columns sit at 67.5, 22.5,
     * -22.5 and -67.5, centered on zero.
     */
    static final float DEFAULT_ANGLE = 67.5f;
    
    /**
     * Moves x linearly from the tagged position to the centered x (thisWidth / 2 - mOriginX) and
     * scales both angles by ratio. At ratio 0 the icon is at rest; at ratio 1 it is centered and
     * fully turned.
     */
    private static void buildTornado(ViewGroup3D icon, float rotaDegX, float rotaDeg,
            float ratio, float scaleX, float thisWidth, float colora) {
        final PointF oldPos = icon.getTag();
        icon.setPosition(oldPos.x + (thisWidth / 2 - oldPos.x - icon.mOriginX) * ratio,
                oldPos.y);
        icon.setAlpha(colora);
        icon.setScale(scaleX, 1.0f);
        icon.setRotationAngle(rotaDegX * ratio, rotaDeg * ratio, 0);
    }
    
    /**
     * Mirror of buildTornado: at ratio 0 the icon is centered with full rotation, and at ratio 1
     * it is back at its tagged x with no rotation.
     */
    private static void destroyTornado(ViewGroup3D icon, float rotaDegX, float rotaDeg,
            float ratio, float scaleX, float thisWidth, float colora) {
        final PointF oldPos = icon.getTag();
        icon.setPosition(thisWidth / 2 - icon.mOriginX + (oldPos.x
                - (thisWidth / 2 - icon.mOriginX )) * ratio, oldPos.y);
        icon.setAlpha(colora);
        icon.setScale(scaleX, 1.0f);
        icon.setRotationAngle(rotaDegX * (1 - ratio), rotaDeg * (1 - ratio), 0);
    }
    
    /**
     * Keeps the icon centered and picks its alpha from how far its Y angle faces away. The raw
     * degree is used only for the edge fades.
     */
    private static void rotateTornado(ViewGroup3D icon, float degree, float rotaDegX , float rotaDeg,
            float desRotaDeg , float ratio, float scaleX, float thisWidth) {
        float tt, desTemp, colorA;
        final PointF oldPos = icon.getTag();
        tt = -MathUtils.cosDeg(rotaDeg);
        // Angles within 90 degrees of zero (tt < 0) stay opaque.
        if (tt < 0) {
            colorA = 1.0f;
        } else {
            desTemp = -MathUtils.cosDeg(desRotaDeg);
            // desA applies the middle-range formula to the angle at the edge of the fade window,
            // so each ramp ends on the value the middle range starts from.
            final float desA = 0.3f + 0.7f * (1.0f - desTemp);
            // fade in/out near the start and end of the rotation phase
            if (degree > -0.21875) {
                // Linear ramp over 0.75 / 8 = 0.09375: degree -0.125 gives 0, and -0.21875 gives
                // desA.
                colorA = ((degree - (-0.125f)) * desA) / (-0.75f / 8);
            } else if (degree < -0.78125f) {
                // Degree -0.875 gives 0, and -0.78125 gives desA.
                colorA = ((degree - (-0.875f)) * desA) / (0.75f / 8);
            } else {
                // tt runs from 0 to 1 as the icon turns from side-on to fully away, taking alpha
                // from 1 down to 0.3.
                colorA = 0.3f + 0.7f * (1.0f - tt);
            }
        }
        icon.setAlpha(colorA);
        icon.setPosition(thisWidth / 2 - icon.mOriginX, oldPos.y);
        icon.setScale(scaleX, 1.0f);
        icon.setRotationAngle(rotaDegX, rotaDeg, 0);
    }

    public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree,
            float width) {

        int curCountX = curView.getCellCountX();
        int curCountY = curView.getCellCountY();
        int curSize, nextSize;

        // One view's columns share 180 degrees of the circle. The next view is offset by a further
        // -180, so the two views fill the whole circle.
        final float rotaDegConst = (float) 180 / curCountX;
        // Radius shrinks linearly from row 0 to a fifth at the last row. For example, width 900
        // gives 600 and 120, so with 5 rows, row 2 gets 600 - 480 * 2 / 4 = 360. At least two rows
        // are assumed, since rows are divided by curCountY - 1.
        final float topCircleRadius = 2.0f * width / 3;
        final float bottomCircleRadius = topCircleRadius / 5;

        float rowAngleArrayX, rowAngleStart;
        // X tilt grows per row up to rowAngleStart at the last row. With 5 rows that is 30 / 4 =
        // 7.5 degrees per row.
        if (curCountY > 4) {
            rowAngleStart = 30;
        } else {
            rowAngleStart = 40;
        }

        curView.setDrawOrder(true);
        nextView.setDrawOrder(false);

        curSize = curView.getChildCount();
        nextSize = nextView.getChildCount();

        final float thisWidth = width;
        float rotaDeg, scaleX, iconCircleRadius;

        // Phase 1, degree in (-0.125, 0]: ratio runs from 0 to 1 as icons gather. The current view
        // stays opaque and the next view stays hidden.
        if ((degree <= 0) && (degree > -0.125f)) {
            float ratio = -degree * 8;
            for (int i = 0; i < curSize; i++) {
                ViewGroup3D icon = curView.getChildAt(i);
                final int iconRowNum = icon.getRowNum();
                final int iconColumnNum = icon.getColumnNum();
                iconCircleRadius = topCircleRadius - (topCircleRadius - bottomCircleRadius)
                        * iconRowNum / (curCountY - 1);
                // Row 0 is pulled in by one bottom radius while gathering and scattering, but not
                // while spinning.
                if (iconRowNum == 0) {
                    iconCircleRadius -= bottomCircleRadius;
                }
                rotaDeg = DEFAULT_ANGLE - iconColumnNum * rotaDegConst;
                // The pivot sits iconCircleRadius behind the icon, so the Y rotation swings it
                // around a circle.
                icon.setOriginZ(-iconCircleRadius);

                rowAngleArrayX = rowAngleStart / (curCountY - 1) * iconRowNum;
                
                // Lower rows narrow as ratio grows. At ratio 1, row 4 of 5 has scaleX 1 - 4/5 =
                // 0.2.
                scaleX = 1.0f - (float) iconRowNum / curCountY * ratio;
                buildTornado(icon, rowAngleArrayX, -rotaDeg,
                        ratio, scaleX, thisWidth, 1.0f);
                icon.endEffect();
            }
    
            for (int i = 0; i < nextSize; i++) {
                ViewGroup3D icon = nextView.getChildAt(i);
                final int iconRowNum = icon.getRowNum();
                final int iconColumnNum = icon.getColumnNum();

                iconCircleRadius = topCircleRadius - (topCircleRadius - bottomCircleRadius)
                        * iconRowNum / (curCountY - 1);

                if (iconRowNum == 0) {
                    iconCircleRadius -= bottomCircleRadius;
                }
    
                // -180 places the next view's icons on the opposite half of the circle.
                rotaDeg = DEFAULT_ANGLE  - iconColumnNum * rotaDegConst - 180;
                icon.setOriginZ(-iconCircleRadius);

                rowAngleArrayX = rowAngleStart / (curCountY - 1) * iconRowNum;
    
                scaleX = 1.0f - (float) iconRowNum / curCountY * ratio;
                buildTornado(icon, rowAngleArrayX, -rotaDeg,
                        ratio, scaleX, thisWidth, 0);
                icon.endEffect();
            }
        } else if ((degree <= -0.125f) && (degree > -0.875f)) {
            // Phase 2, degree in (-0.875, -0.125]: ratio runs from 0 to 1 over 0.75 of degree,
            // adding up to 180 degrees of spin to both views.
            float ratio = (-degree - 0.125f) * 8 / 6;
            // Declared outside the loops, so these values carry from one icon to the next and into
            // the second loop.
            float desDegree = 0f, desRatio = 0f, desRotaDeg = 0f;

            for (int i = 0; i < curSize; i++) {
                ViewGroup3D icon = curView.getChildAt(i);
                final int iconRowNum = icon.getRowNum();
                final int iconColumnNum = icon.getColumnNum();
                iconCircleRadius = topCircleRadius - (topCircleRadius - bottomCircleRadius)
                        * iconRowNum / (curCountY - 1);

                rotaDeg = DEFAULT_ANGLE - iconColumnNum * rotaDegConst + 180 * ratio;
                icon.setOriginZ(-iconCircleRadius);

                rowAngleArrayX = rowAngleStart / (curCountY - 1) * iconRowNum;

                // Only icons turned away (tt > 0) can fade, so only they get desRotaDeg, their
                // angle at the fade edge -0.21875 or -0.78125. In the middle range that value goes
                // unused.
                final float tt = -MathUtils.cosDeg(-rotaDeg);
                if (tt > 0) {
                    if (degree > -0.21875f) {
                        desDegree = -0.21875f;
                    } else if (degree < -0.78125f) {
                        desDegree = -0.78125f;
                    }
                    desRatio = (-desDegree - 0.125f) * 8 / 6;
                    desRotaDeg = DEFAULT_ANGLE - (i % curCountX) * rotaDegConst + 180
                            * desRatio;
                }

                // Full row narrowing for the whole spin, matching the end of phase 1.
                scaleX = 1.0f - (float) iconRowNum / curCountY;
                rotateTornado(icon, degree, rowAngleArrayX,
                        -rotaDeg, -desRotaDeg, ratio, scaleX, thisWidth);
                icon.endEffect();
            }

            for (int i = 0; i < nextSize; i++) {
                ViewGroup3D icon = nextView.getChildAt(i);
                final int iconRowNum = icon.getRowNum();
                final int iconColumnNum = icon.getColumnNum();

                iconCircleRadius = topCircleRadius - (topCircleRadius - bottomCircleRadius)
                        * iconRowNum / (curCountY - 1);
                rotaDeg = DEFAULT_ANGLE - iconColumnNum * rotaDegConst - 180 + 180 * ratio;
                icon.setOriginZ(-iconCircleRadius);

                rowAngleArrayX = rowAngleStart / (curCountY - 1) * iconRowNum;

                final float tt = -MathUtils.cosDeg(-rotaDeg);
                if (tt > 0) {
                    if (degree > -0.21875f) {
                        desDegree = -0.21875f;
                    } else if (degree < -0.78125f) {
                        desDegree = -0.78125f;
                    }
                    desRatio = (-desDegree - 0.125f) * 8 / 6;
                    desRotaDeg = DEFAULT_ANGLE - (i % curCountX) * rotaDegConst - 180 + 180
                            * desRatio;
                }

                scaleX = 1.0f - (float) iconRowNum / curCountY;
                rotateTornado(icon, degree, rowAngleArrayX,
                        -rotaDeg, -desRotaDeg, ratio, scaleX, thisWidth);
                icon.endEffect();
            }
        } else {
            // Any other degree: ratio runs from 0 at -0.875 to 1 at -1 as icons scatter. The next
            // view becomes opaque, the current view is hidden, and both are at full width.
            float ratio = -degree * 8 - 7;

            for (int i = 0; i < nextSize; i++) {
                ViewGroup3D icon = nextView.getChildAt(i);
                final int iconRowNum = icon.getRowNum();
                final int iconColumnNum = icon.getColumnNum();
    
                iconCircleRadius = topCircleRadius - (topCircleRadius - bottomCircleRadius)
                        * iconRowNum / (curCountY - 1);
                if (iconRowNum == 0) {
                    iconCircleRadius -= bottomCircleRadius;
                }
                rotaDeg =  DEFAULT_ANGLE - iconColumnNum * rotaDegConst;
                icon.setOriginZ(-iconCircleRadius);

                rowAngleArrayX = rowAngleStart / (curCountY - 1) * iconRowNum;

                scaleX = 1.0f;
                destroyTornado(icon, rowAngleArrayX, -rotaDeg,
                        ratio, scaleX, thisWidth, 1.0f);
                icon.endEffect();
            }

            for (int i = 0; i < curSize; i++) {
                ViewGroup3D icon = curView.getChildAt(i);
                final int iconRowNum = icon.getRowNum();
                final int iconColumnNum = icon.getColumnNum();

                iconCircleRadius = topCircleRadius - (topCircleRadius - bottomCircleRadius)
                        * iconRowNum / (curCountY - 1);
                if (iconRowNum == 0) {
                    iconCircleRadius -= bottomCircleRadius;
                }
                rotaDeg = DEFAULT_ANGLE - iconColumnNum * rotaDegConst;
                icon.setOriginZ(-iconCircleRadius);

                rowAngleArrayX = rowAngleStart / (curCountY - 1) * iconRowNum;

                scaleX = 1.0f;
                destroyTornado(icon, rowAngleArrayX,
                        -rotaDeg, ratio, scaleX, thisWidth, 0);
                icon.endEffect();
            }
        }
    }
}

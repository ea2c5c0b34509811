/*
 * Static helpers for the 3D clock UI: a default text material name, a typeface with a fallback,
 * touch hit-testing on actors, opening the clock settings on a hit, and checks that a touch lies
 * within a radius of a centre.
 */
package com.obtatec.amisystem.clock3d.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.obtatec.amisystem.helper.ConfigHelper;
import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.helper.ObjectHelper;
import com.obtatec.amisystem.plugin3d.dynamics.Vector3;
import com.mediatek.ngin3d.Actor;
import com.mediatek.ngin3d.Point;

public class MAGEHelper {
    private static final String TAG = "MAGEHelper";

    public static String getDefaultTextMaterial() {
        return "clock3d_text_alpha_clear.mat";
    }

    public static Typeface getDefaultTypeface() {
        Typeface defaultTypeface = ConfigHelper.getDefaultTypeface();
        // Falls back to Typeface.MONOSPACE when ConfigHelper has no typeface.
        if (!ObjectHelper.isNotNull(defaultTypeface))
            defaultTypeface = Typeface.MONOSPACE;
        return defaultTypeface;
    }

    /**
     * A hidden actor returns null without any hit test; otherwise the result is whatever actor
     * hitTestFull reports at the touch coordinates.
     */
    public static Actor getHitTestActor(Actor actor, MotionEvent e) {
        if (!actor.getVisible())
            return null;
        return actor.hitTestFull(new Point(e.getX(), e.getY())).getActor();
    }

    public static void gotoClockSetting(Context context, Actor clock3dIvButton, MotionEvent e) {
        // Starts the clock only when the hit test yields an actor.
        if (getHitTestActor(clock3dIvButton, e) != null)
            ClockUtils.startupClock(context);
    }

    /**
     * Compares the touch's distance from the centre against scope with a strict less-than; centre
     * (100,100) and touch (103,104) give a distance of 5, so scope 5 returns false and scope 6
     * returns true.
     */
    public static boolean isClickInCircleScope(float centerX, float centerY, MotionEvent e,
            float scope) {
        Vector3 vector = Vector3.zero();
        vector.x = centerX - e.getX();
        vector.y = centerY - e.getY();
        LogHelper.d(TAG, LogHelper.getThreadName() + "  e.getX()-" + e.getX() + " e.getY()-"
                + e.getY() + "centerX-" + centerX + " centerY-" + centerY + " scope-" + scope
                + " deltaX-" + vector.x + " deltaY-" + vector.y);
        return vector.magnitude() < scope;
    }

    /**
     * Same test with the centre at the middle of a width by height area; width 200 and height 100
     * put it at (100,50).
     */
    public static boolean isClickInCircleScope(MotionEvent e, float width, float height, float scope) {
        Vector3 vector = Vector3.zero();
        vector.x = width/2 - e.getX();
        vector.y = height/2 - e.getY();
        LogHelper.d(TAG, LogHelper.getThreadName() + "  e.getX()-" + e.getX() + " e.getY()-"
                + e.getY() + " scope-" + scope + " deltaX-" + vector.x + " deltaY-" + vector.y);
        return vector.magnitude() < scope;
    }
}

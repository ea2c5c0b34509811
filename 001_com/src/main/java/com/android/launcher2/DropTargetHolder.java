/*
 * Eases the scale and alpha of a flung icon with t to the eighth power, so its output stays near 0
 * for most of the flight and climbs to 1 only at the end.
 */
package com.android.launcher2;

import android.animation.TimeInterpolator;

/**
 * Scale and alpha of an icon flung at an ActionDropTarget: they hold for most of the flight and
 * drop quickly as the icon reaches the target.
 */
class DropTargetHolder implements TimeInterpolator {
    final ActionDropTarget target;

    DropTargetHolder(ActionDropTarget target) {
        this.target = target;
    }

    @Override
    public float getInterpolation(float t) {
        float t2 = t * t;
        // Squaring twice more turns t² into t⁸. For example t = 0.5 gives 0.0039, t = 0.9 gives
        // 0.43 and t = 1 gives 1.
        return t2 * t2 * t2 * t2;
    }
}

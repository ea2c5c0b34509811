/*
 * Mirrors a ShapedEaseInterpolator about the point (0.5, 0.5) by computing 1 - f(1 - t), which
 * turns its decelerating curve into an accelerating one.
 */
package com.android.launcher2;

import android.animation.TimeInterpolator;

class ReversedEaseInterpolator
    implements TimeInterpolator
{

    public ReversedEaseInterpolator(float shape)
    {
        easeInterpolator = new ShapedEaseInterpolator(shape);
    }

    public float getInterpolation(float input)
    {
        float mapped = 1.0F - input;
        return 1.0F - easeInterpolator.getInterpolation(mapped);
    }

    private ShapedEaseInterpolator easeInterpolator;
}

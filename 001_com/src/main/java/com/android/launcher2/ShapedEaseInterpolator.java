/*
 * Decelerating curve f(t) = t(s+1)/(s+t), scaled so that f(0)=0 and f(1)=1; a smaller shape s
 * bends it harder. Example: s=1, t=0.5 gives 0.5·2/1.5 ≈ 0.667.
 */
package com.android.launcher2;

import android.animation.TimeInterpolator;

class ShapedEaseInterpolator
    implements TimeInterpolator
{

    public ShapedEaseInterpolator(float shape)
    {
        this.shape = shape;
    }

    public float getInterpolation(float input)
    {
        float numerator = 1.0F - shape / (shape + input);
        float denominator = 1.0F - shape / (shape + 1.0F);
        return numerator / denominator;
    }

    private float shape;
}

/*
 * Time curve made by chaining two others: the input first passes through a ShapedEaseInterpolator
 * with shape 0.13, and that result then goes through a DecelerateInterpolator with factor 0.75.
 */
package com.android.launcher2;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

class GentleDecelerateInterpolator
    implements TimeInterpolator
{

    public GentleDecelerateInterpolator()
    {
        decelerator = new DecelerateInterpolator(0.75F);
        easeInterpolator = new ShapedEaseInterpolator(0.13F);
    }

    public float getInterpolation(float input)
    {
        float eased = easeInterpolator.getInterpolation(input);
        return decelerator.getInterpolation(eased);
    }

    private DecelerateInterpolator decelerator;
    private ShapedEaseInterpolator easeInterpolator;
}

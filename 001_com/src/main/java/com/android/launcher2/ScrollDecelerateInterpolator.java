/*
 * Chains a ReversedEaseInterpolator with shape 0.35, which starts slowly, into a
 * DecelerateInterpolator with factor 3, so motion speeds up and then slows sharply; 0 maps to 0
 * and 1 maps to 1.
 */
package com.android.launcher2;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

class ScrollDecelerateInterpolator
    implements TimeInterpolator
{

    public ScrollDecelerateInterpolator()
    {
        easeIn = new ReversedEaseInterpolator(0.35F);
        decelerator = new DecelerateInterpolator(3F);
    }

    public float getInterpolation(float input)
    {
        float easeInOut = easeIn.getInterpolation(input);
        return decelerator.getInterpolation(easeInOut);
    }

    private ReversedEaseInterpolator easeIn;
    private DecelerateInterpolator decelerator;
}

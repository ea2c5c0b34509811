/*
 * Overshoot easing: with s = t - 1 it returns s*s*((T+1)*s + T) + 1, so 0 maps to 0 and 1 to 1;
 * tension 1.3 overshoots, a count divides it, and tension 0 gives s*s*s + 1.
 */
package com.android.launcher2;

import android.view.animation.Interpolator;

public class ScreenInterpolator implements Interpolator {

    private static final float DEFAULT_TENSION = 1.3f;
    private float tension;

    public ScreenInterpolator() {
        tension = DEFAULT_TENSION;
    }

    public void setTensionFromCount(int count) {
        tension = count > 0 ? DEFAULT_TENSION / count : DEFAULT_TENSION;
    }

    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * ((this.tension + 1) * t + this.tension) + 1.0f;
    }

    public void resetTension() {
        tension = 0;
    }
}

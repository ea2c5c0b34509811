package com.android.launcher2;

import android.view.animation.Interpolator;

/**
 * Ease-out quartic curve 1 - (1 - t)^4: t = 0.5 gives 0.9375, and 0 and 1 map to themselves.
 */
class EaseOutQuartInterpolator implements Interpolator {
    public EaseOutQuartInterpolator() {}

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        // After the shift t is negative, so 1 - t^4 equals 1 - (1 - input)^4.
        return 1.0f - (t * t * t * t);
    }
}

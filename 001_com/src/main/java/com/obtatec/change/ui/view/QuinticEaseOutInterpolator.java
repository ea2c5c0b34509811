/*
 * Quintic ease-out curve 1 + (t - 1)^5: t = 0 gives 0, t = 0.5 gives 0.96875, and t = 1 gives 1.
 */
package com.obtatec.change.ui.view;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        float f = t - 1.0F;
        return 1.0F + f * f * f * f * f;
    }
}

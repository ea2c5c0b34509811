/*
 * Interpolates through a list of keyframe segments. The first segment, in list order, whose closed
 * range contains x supplies the value. When no segment contains x, the polynomial fallback is
 * used, or x itself if the fallback is null.
 */
package com.peldanex.interpolator;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public class CompositeInterpolator implements Interpolator {

    private final PolynomialInterpolator fallback;
    private final ArrayList keyframes;

    /**
     * Package-private, so instances are built only from within this package.
     */
    CompositeInterpolator(PolynomialInterpolator fallback, ArrayList keyframes) {
        this.fallback = fallback;
        this.keyframes = keyframes;
    }

    @Override
    public float getInterpolation(float x) {
        Iterator iterator = this.keyframes.iterator();

        KeyframeSegment frame;
        do {
            if (!iterator.hasNext()) {
                return this.fallback != null ? this.fallback.getInterpolation(x) : x;
            }

            frame = (KeyframeSegment) iterator.next();
        } while (!frame.inRange(x));

        return frame.valueAt(x);
    }
}

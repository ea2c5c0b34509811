/*
 * Adds no behaviour to ScaleAnimation. The constructor passes every argument through, so a pulse
 * animates exactly like a scale animation with the same values.
 */
package com.obtatec.module.animation;

import android.view.animation.ScaleAnimation;

/**
 * The icons' breathing pulse: a scale animation of its own type, so a running pulse can be told
 * apart from other animations on a view.
 */
public class PulseAnimation extends ScaleAnimation {

    public PulseAnimation(float fromX, float toX, float fromY, float toY, int pivotXType,
            float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }
}

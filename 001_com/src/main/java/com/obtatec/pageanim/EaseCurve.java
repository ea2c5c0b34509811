/*
 * Maps animation progress in [-1, 1] to an eased value that overshoots past ±1 before settling.
 */
package com.obtatec.pageanim;

/**
 * The ease or linear time.
 */
public class EaseCurve {

    private EaseCurve() {}

    protected static float ease(float value) {
        float ret = 0;
        // Slope 11/9 carries ±0.9 to ±1.1, the outer pieces bring ±1 back to ±1, and any input
        // outside [-1, 1] returns 0.
        if (value >= -0.9f && value <= 0.9f) {
            ret = 11 * value / 9F;
        } else if (value > 0.9f && value <= 1f) {
            ret = -value + 2f;
        } else if (value >= -1f && value < -0.9f) {
            ret = -value - 2f;
        }
        return ret;
    }

}

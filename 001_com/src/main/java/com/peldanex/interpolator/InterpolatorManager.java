/*
 * Builds every curve once, in the private constructor of a lazily created singleton, and
 * afterwards only reads the map by name. Most curves are polynomials. The circle curve, and the
 * second half of the in-out cubic, are tables of 101 samples held in a KeyframeSegment inside a
 * CompositeInterpolator.
 */
package com.peldanex.interpolator;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The named animation curves: a letter for the family (A in, B out, C in-out, D overshoot), a
 * number, and the curve's name. Each maps 0 to 0 and 1 to 1.
 */
public class InterpolatorManager {

    private static final int TABLE_SIZE = 101;

    private static InterpolatorManager sInstance;

    private final HashMap<String, Interpolator> mInterpolators = new HashMap<String, Interpolator>();

    public static synchronized InterpolatorManager getInstance() {
        if (sInstance == null) {
            sInstance = new InterpolatorManager();
        }
        return sInstance;
    }

    private InterpolatorManager() {
        // Polynomial coefficients run from the highest power down to the constant.
        mInterpolators.put("A1-InCubic", new PolynomialInterpolator(new double[] {1, 0, 0, 0}));
        // 1 - (1 - x)^3
        mInterpolators.put("B1-OutCubic", new PolynomialInterpolator(new double[] {1, -3, 3, 0}));
        // sqrt(1 - (1 - x)^2), kept as a table.
        float[] circ = new float[TABLE_SIZE];
        for (int i = 0; i < TABLE_SIZE; i++) {
            // With 101 samples, x runs 0, 0.01, ..., 1. x(2 - x) equals 1 - (1 - x)^2, so x = 0.5
            // stores sqrt(0.75), about 0.866.
            float x = (float) i / (TABLE_SIZE - 1);
            circ[i] = (float) Math.sqrt(x * (2 - x));
        }
        mInterpolators.put("B2-OutCirc", tables(null, new KeyframeSegment(0f, 1f, TABLE_SIZE, circ)));
        // 4x^3 up to the middle, then 4(x - 1)^3 + 1.
        mInterpolators.put("C1-InOutCubic", tables(new PolynomialInterpolator(new double[] {4, 0, 0, 0}),
                sample(new PolynomialInterpolator(new double[] {4, -12, 12, -3}), 0.5f, 1f)));
        // 3x^2 - 2x^3 and 6x^5 - 15x^4 + 10x^3: slow at both ends, the second more so.
        mInterpolators.put("C2-InOutCustom1", new PolynomialInterpolator(new double[] {-2, 3, 0, 0}));
        // The coefficients give 6x^5 - 15x^4 + 10x^3, which at x = 1 is 6 - 15 + 10 = 1.
        mInterpolators.put("C3-InOutCustom2", new PolynomialInterpolator(new double[] {6, -15, 10, 0, 0, 0}));
        // 1 + 2.70158(x - 1)^3 + 1.70158(x - 1)^2: passes 1 and settles back.
        mInterpolators.put("D2-OutBack", new PolynomialInterpolator(new double[] {2.70158, -6.40316, 4.70158, 0}));
    }

    /**
     * Samples the curve at 101 evenly spaced inputs from start to end; for C1 these are 0.5,
     * 0.505, ..., 1. Both halves of C1 give 0.5 at x = 0.5 (4 * 0.125, and 4 * -0.125 + 1), so the
     * pieces meet.
     */
    private static KeyframeSegment sample(Interpolator curve, float start, float end) {
        float[] values = new float[TABLE_SIZE];
        for (int i = 0; i < TABLE_SIZE; i++) {
            values[i] = curve.getInterpolation(start + (end - start) * i / (TABLE_SIZE - 1));
        }
        return new KeyframeSegment(start, end, TABLE_SIZE, values);
    }

    /**
     * B2 passes a null fallback with a table that covers 0 to 1, while C1 pairs 4x^3 with a table
     * that covers only 0.5 to 1.
     */
    private static Interpolator tables(PolynomialInterpolator fallback, KeyframeSegment segment) {
        ArrayList keyframes = new ArrayList();
        keyframes.add(segment);
        return new CompositeInterpolator(fallback, keyframes);
    }

    // Null for a name that is not listed.
    public Interpolator getInterpolator(String name) {
        return mInterpolators.get(name);
    }
}

/*
 * Evaluates a polynomial whose coefficients run from the highest power down to the constant term.
 */
package com.peldanex.interpolator;

import android.view.animation.Interpolator;

public class PolynomialInterpolator implements Interpolator {

    private final double[] coefficients;

    public PolynomialInterpolator(double[] coefficients) {
        this.coefficients = coefficients;
    }

    @Override
    public float getInterpolation(float input) {
        int coefficientsCount = this.coefficients.length;
        double result = 0.0D;

        // Term i multiplies coefficients[n-1-i] by input^i. For example, {2, 3, 1} at input 2
        // gives 1 + 3*2 + 2*4 = 15. An empty array yields 0.
        for (int i = 0; i < coefficientsCount; ++i) {
            double xp = 1.0D;

            for (int j = 0; j < i; ++j) {
                xp *= (double) input;
            }

            result += this.coefficients[coefficientsCount - 1 - i] * xp;
        }

        return (float) result;
    }
}

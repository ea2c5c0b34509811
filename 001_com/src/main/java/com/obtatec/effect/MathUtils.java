/*
 * Holds one static helper for cosine in degrees; it keeps no state.
 */
package com.obtatec.effect;

public class MathUtils {

    // Cosine of an angle given in degrees.
    public static float cosDeg(float degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }
}

/*
 * Checks curves fetched by name from the shared InterpolatorManager: every listed curve must give
 * 0 at 0 and 1 at 1 within 1e-4. The in-out cubic must also give mirrored values at 0.2 and 0.8.
 */
package com.peldanex.interpolator;

import static org.junit.Assert.assertEquals;

import android.view.animation.Interpolator;

import org.junit.Test;

public class InterpolatorManagerTest {

    @Test
    public void namedCurvesRunFromZeroToOne() {
        String[] names = {"A1-InCubic", "B1-OutCubic", "B2-OutCirc", "C1-InOutCubic",
                "C2-InOutCustom1", "C3-InOutCustom2", "D2-OutBack"};
        for (String name : names) {
            Interpolator curve = InterpolatorManager.getInstance().getInterpolator(name);
            assertEquals(name, 0f, curve.getInterpolation(0f), 1e-4f);
            assertEquals(name, 1f, curve.getInterpolation(1f), 1e-4f);
        }
    }

    @Test
    public void inOutCubicJoinsItsHalves() {
        Interpolator curve = InterpolatorManager.getInstance().getInterpolator("C1-InOutCubic");
        // 0.032 is 4·0.2³ from the rising half, and 0.968 is 1 − 4·(1 − 0.8)³ from the falling
        // half, so the two halves mirror each other.
        assertEquals(0.032f, curve.getInterpolation(0.2f), 1e-4f);
        assertEquals(0.968f, curve.getInterpolation(0.8f), 1e-4f);
    }
}

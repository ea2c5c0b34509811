/*
 * Turns two whole pages about the Y axis while cross-fading them: from gets alpha 1 - |progress|,
 * to gets |progress|, and both use camera distance -25. isLeftToRight chooses which page takes the
 * eased angle from EaseCurve.ease and which takes the linear one.
 */
package com.obtatec.pageanim;

public class SpinTransformer {
    public static void applyRotation(PageItem2 from, PageItem2 to, float progress, boolean isLeftToRight) {
        float easeProgress;
        if (isLeftToRight) {
            easeProgress = EaseCurve.ease(progress);
            from.setRotationY(90.0f * progress);
            to.setRotationY((1.0f + easeProgress) * 90.0f);
        } else {
            easeProgress = EaseCurve.ease(progress + 1.0f);
            from.setRotationY((easeProgress - 1.0f) * 90.0f);
            to.setRotationY((1.0f + progress) * 90.0f);
        }
        float abs = Math.abs(progress);
        from.setAlpha(1.0f - abs);
        from.setCameraDistance(-25.0f);
        to.setAlpha(Math.abs(progress));
        to.setCameraDistance(-25.0f);
        from.apply();
        to.apply();
    }
}

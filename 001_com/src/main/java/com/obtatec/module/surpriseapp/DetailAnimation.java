/*
 * Scales the detail from zero to full size around the absolute pivot (x, y), and fires a one-shot
 * callback when a frame reaches the end.
 */
package com.obtatec.module.surpriseapp;

import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import com.android.launcher2.AnimationEndCallback;

/**
 * The detail's opening: it grows from the point (x, y) to its full size; the callback hears once
 * when the full size is reached.
 */
class DetailAnimation extends ScaleAnimation {
    private AnimationEndCallback callback;

    DetailAnimation(float x, float y) {
        super(0f, 1f, 0f, 1f, x, y);
    }

    void setCallback(AnimationEndCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime >= 1f && callback != null) {
            // The callback is cleared before it runs, so a repeated end frame cannot fire it
            // twice; call setCallback again to reuse it.
            AnimationEndCallback done = callback;
            callback = null;
            done.onAnimationEnd();
        }
    }
}

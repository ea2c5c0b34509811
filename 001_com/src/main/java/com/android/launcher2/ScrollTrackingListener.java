/*
 * Time interpolator that shifts an animation forward by the time already spent since startTime, so
 * the animation starts partway through.
 */
package com.android.launcher2;

import android.animation.TimeInterpolator;
import android.view.animation.AnimationUtils;

class ScrollTrackingListener implements TimeInterpolator {
    private int mCount;
    private float progress;
    final ActionDropTarget target;
    final long startTime;

    ScrollTrackingListener(ActionDropTarget target, long startTime) {
        this.target = target;
        this.startTime = startTime;
        this.mCount = -1;
        this.progress = 0.0f;
    }

    @Override
    public float getInterpolation(float t) {
        // Skip the first frame, then offset by the time already elapsed since the start
        if (this.mCount < 0) {
            this.mCount++;
        } else if (this.mCount == 0) {
            // The offset is the elapsed time over 350 ms, capped at 0.5; e.g. 70 ms elapsed gives
            // 0.2.
            this.progress = Math.min(0.5f, (AnimationUtils.currentAnimationTimeMillis() - this.startTime) / 350.0f);
            this.mCount++;
        }
        // The output is clamped to 1, so with an offset of 0.2 the value reaches 1 once t is 0.8.
        return Math.min(1.0f, this.progress + t);
    }
}

/*
 * The current direction lives in mDirection. animateTo sets it, cancel and end reset it,
 * AnimatorEndListener clears it when the animator finishes, and isStopped reads it.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;

/**
 * Wraps a ValueAnimator, but stores the desired playing direction and restarts the animator
 * towards the requested end, continuing from the current value.
 */
public class DirectionalAnimator {
    private static final int IN = 1;
    private static final int OUT = 2;
    private static final int STOPPED = 0;

    private long mDuration;
    private float mStartValue;
    private float mEndValue;
    private ValueAnimator mAnimator;
    private boolean mFirstRun = true;
    private Object mTag = null;
    /**
     * Package-private so AnimatorEndListener can reset it; it holds IN, OUT or STOPPED.
     */
    int mDirection = 0;

    public DirectionalAnimator(long duration, float start, float end) {
        mAnimator = AnimatorFactory.ofFloat(start, end).setDuration(duration);
        mDuration = duration;
        mStartValue = start;
        mEndValue = end;
        mAnimator.addListener(new AnimatorEndListener(this));
    }

    private void animateTo(int direction) {
        // Read before cancel() so the elapsed time of the interrupted run is known; with a 300 ms
        // duration and 120 ms played, the new run lasts 180 ms.
        long animationPlayTime = mAnimator.getCurrentPlayTime();
        float end = direction == IN ? mEndValue : mStartValue;
        // if first run, animate in from the start value, regardless of current direction. otherwise
        // take the value from the previous run
        float start = mFirstRun ? mStartValue : (Float) mAnimator.getAnimatedValue();
        // cancel() can fire the end listener, which zeroes mDirection, so the new direction must
        // be assigned only after it.
        cancel();
        mDirection = direction;
        // play the animation for the time left in the tank
        mAnimator.setDuration(Math.max(0, Math.min(mDuration - animationPlayTime, mDuration)));
        mAnimator.setFloatValues(start, end);
        mAnimator.start();
        mFirstRun = false;
    }

    public void cancel() {
        mAnimator.cancel();
        mDirection = STOPPED;
    }

    public void end() {
        mAnimator.end();
        mDirection = STOPPED;
    }

    public Object getTag() {
        return mTag;
    }

    public boolean isStopped() {
        return mDirection == STOPPED;
    }

    public void animateIn() {
        animateTo(IN);
    }

    public void animateOut() {
        animateTo(OUT);
    }

    public ValueAnimator getAnimator() {
        return mAnimator;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }
}

/*
 * Wraps a view's ViewPropertyAnimator in an Animator so it can be used in an AnimatorSet. Target
 * values and timing are stored, with NaN or -1 meaning unset, and are applied only in start().
 * Events from the ViewPropertyAnimator come back through this object's listener methods and are
 * passed on to this Animator's own listeners, with this wrapper as the source.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

/**
 * An Animator that runs a view's ViewPropertyAnimator, so the property animation of a view can be
 * played in an AnimatorSet. The target values are kept until start; unset ones are left alone.
 */
public class LauncherViewPropertyAnimator extends Animator implements Animator.AnimatorListener {
    private final View mTarget;
    /**
     * NaN marks a property that is not set; start() and end() skip NaN properties.
     */
    private float mAlpha = Float.NaN;
    private float mScaleX = Float.NaN;
    private float mScaleY = Float.NaN;
    private float mTranslationY = Float.NaN;
    /**
     * -1 leaves the ViewPropertyAnimator's own duration in place and is what getDuration returns
     * until setDuration is called.
     */
    private long mDuration = -1;
    private long mStartDelay;
    private TimeInterpolator mInterpolator;
    private boolean mRunning;

    public LauncherViewPropertyAnimator(View target) {
        mTarget = target;
    }

    public LauncherViewPropertyAnimator alpha(float value) {
        mAlpha = value;
        return this;
    }

    public LauncherViewPropertyAnimator scaleX(float value) {
        mScaleX = value;
        return this;
    }

    public LauncherViewPropertyAnimator scaleY(float value) {
        mScaleY = value;
        return this;
    }

    public LauncherViewPropertyAnimator translationY(float value) {
        mTranslationY = value;
        return this;
    }

    @Override
    public void start() {
        // animate() returns the view's ViewPropertyAnimator, so this animation and any other use
        // of animate() on the view share one animator.
        ViewPropertyAnimator animator = mTarget.animate();
        if (!Float.isNaN(mAlpha)) animator.alpha(mAlpha);
        if (!Float.isNaN(mScaleX)) animator.scaleX(mScaleX);
        if (!Float.isNaN(mScaleY)) animator.scaleY(mScaleY);
        if (!Float.isNaN(mTranslationY)) animator.translationY(mTranslationY);
        if (mDuration >= 0) animator.setDuration(mDuration);
        if (mInterpolator != null) animator.setInterpolator(mInterpolator);
        // The delay is always set, so a delay of 0 here clears any delay left from earlier use of
        // the view's animator.
        animator.setStartDelay(mStartDelay);
        // Replaces whatever listener the view's animator had, so its events come only here, and
        // from here to this Animator's listeners.
        animator.setListener(this);
        animator.start();
    }

    @Override
    public void cancel() {
        mTarget.animate().cancel();
    }

    @Override
    public void end() {
        // ViewPropertyAnimator can't jump to its end, so the values are set directly.
        cancel();
        // Only properties that were set are written; the others keep their current values.
        if (!Float.isNaN(mAlpha)) mTarget.setAlpha(mAlpha);
        if (!Float.isNaN(mScaleX)) mTarget.setScaleX(mScaleX);
        if (!Float.isNaN(mScaleY)) mTarget.setScaleY(mScaleY);
        if (!Float.isNaN(mTranslationY)) mTarget.setTranslationY(mTranslationY);
    }

    @Override
    public long getStartDelay() {
        return mStartDelay;
    }

    @Override
    public void setStartDelay(long startDelay) {
        mStartDelay = startDelay;
    }

    @Override
    public Animator setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public void setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    private ArrayList<AnimatorListener> listeners() {
        // Listeners are copied before each loop, so one that removes itself during a callback does
        // not break the loop; with no listeners the copy is empty.
        return getListeners() == null ? new ArrayList<AnimatorListener>()
                : new ArrayList<AnimatorListener>(getListeners());
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // mRunning is true from the view animator's start to its end, and isRunning reports it.
        mRunning = true;
        for (AnimatorListener l : listeners()) l.onAnimationStart(this);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mRunning = false;
        for (AnimatorListener l : listeners()) l.onAnimationEnd(this);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        for (AnimatorListener l : listeners()) l.onAnimationCancel(this);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        for (AnimatorListener l : listeners()) l.onAnimationRepeat(this);
    }
}

package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import java.util.HashSet;

/**
 * It's a special Utils for managing all animations we created. We can cancel
 * all animations at any time without care of them.
 */
public class AnimatorFactory {

    /**
     * Every animator built here stays in this set until it ends or is canceled. HashSet is not
     * synchronized, so it is used from one thread.
     */
    static HashSet<Animator> runningAnimators = new HashSet<Animator>();

    /**
     * A single shared listener removes each animator from the set on end or cancel.
     */
    static Animator.AnimatorListener cancelListener = new AnimatorTrackerListener();

    public static void trackAnimator(Animator animator) {
        runningAnimators.add(animator);
        animator.addListener(cancelListener);
    }

    /**
     * Constructs and returns an ObjectAnimator that animates between float
     * values.
     */
    public static ObjectAnimator ofFloat(Object target, String propertyName,
            float... values) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(target);
        animator.setPropertyName(propertyName);
        animator.setFloatValues(values);
        trackAnimator(animator);
        return animator;
    }

    /**
     * Constructs and returns a ValueAnimator that animates between float
     * values.
     */
    public static ValueAnimator ofFloat(float... values) {
        ValueAnimator animator = new ValueAnimator();
        animator.setFloatValues(values);
        trackAnimator(animator);
        return animator;
    }

    /**
     * Constructs and returns an ObjectAnimator given a set of PropertyValues.
     */
    public static ObjectAnimator ofPropertyValuesHolder(Object target,
            PropertyValuesHolder... values) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(target);
        animator.setValues(values);
        trackAnimator(animator);
        return animator;
    }

    /**
     * Cancels all running Animators we created and forgets the finished ones.
     */
    public static void cancelAll() {
        // Iterates over a copy because cancel fires the listener, which removes from
        // runningAnimators; changing the set while iterating it would throw
        // ConcurrentModificationException. Animators that are not running are dropped without a
        // cancel.
        for (Animator anm : new HashSet<Animator>(runningAnimators)) {
            if (anm.isRunning()) {
                anm.cancel();
            } else {
                runningAnimators.remove(anm);
            }
        }
    }

    /**
     * Creates a tracked AnimatorSet.
     */
    public static AnimatorSet createAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        trackAnimator(set);
        return set;
    }
}

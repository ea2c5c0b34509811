// Subclasses fill animatorSet in setAnimation(View); playOn runs it.
package com.android.launcher2.settings;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    /**
     * This set is replaced on every playOn, so animators added anywhere but setAnimation are
     * discarded.
     */
    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View view);

    public void playOn(View view, Animator.AnimatorListener listener) {
        // A fresh set for each run keeps the animators and listeners of earlier runs from piling
        // up.
        animatorSet = new AnimatorSet();
        setAnimation(view);
        if (listener != null) animatorSet.addListener(listener);
        animatorSet.start();
    }
}

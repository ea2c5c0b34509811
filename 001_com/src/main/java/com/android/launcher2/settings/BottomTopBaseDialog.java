// A Dialog showing animateView, animated in on show and out on dismiss.
package com.android.launcher2.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class BottomTopBaseDialog extends Dialog {
    protected View animateView;
    /**
     * Set while the out animation runs, so repeated dismiss calls start that animation only once.
     */
    private boolean mDismissing;

    public BottomTopBaseDialog(Context context, View animateView) {
        super(context);
        this.animateView = animateView;
    }

    public abstract View onCreateView();

    /**
     * Called each time the dialog attaches to its window, just before the in animation starts.
     */
    public abstract void setUiBeforShow();

    /**
     * Null means no in animation; subclasses override this to supply one.
     */
    protected BaseAnimatorSet getWindowInAs() {
        return null;
    }

    /**
     * Null makes dismiss close the dialog at once, without animating.
     */
    protected BaseAnimatorSet getWindowOutAs() {
        return null;
    }

    protected int dp2px(float dp) {
        // Rounds to the nearest pixel: for example, 3 dp at density 1.5 is 4.5, and adding 0.5
        // gives 5.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
        BaseAnimatorSet in = getWindowInAs();
        if (in != null) in.playOn(animateView, null);
    }

    @Override
    public void dismiss() {
        BaseAnimatorSet out = getWindowOutAs();
        if (out == null) {
            super.dismiss();
        } else if (!mDismissing) {
            mDismissing = true;
            // The real dismiss waits for the animation's end, and the flag is cleared first so a
            // later show can animate out again.
            out.playOn(animateView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mDismissing = false;
                    BottomTopBaseDialog.super.dismiss();
                }
            });
        }
    }
}

package com.obtatec.module.surpriseapp;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Class which resets the state of the icon after fly animation completes.
 */
class SurpriseIconAnimatorListener implements Animator.AnimatorListener {
    final SurpriseIconView owner;

    /**
     * Construct with a reference back to the containing icon view to manipulate.
     */
    SurpriseIconAnimatorListener(SurpriseIconView owner) {
        this.owner = owner;
    }
    /**
     * The view is attached INVISIBLE and shows only once the set begins.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        //make the icon VISIBLE
        owner.setVisibility(View.VISIBLE);
    }
    @Override
    public void onAnimationCancel(Animator animation) {

    }
    @Override
    public void onAnimationRepeat(Animator animation) {

    }
    /**
     * Also reached after a cancel, since Animator calls onAnimationEnd following
     * onAnimationCancel, so cleanup lives only here.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // make the icon invisible, reset it, and remove self from view
        owner.setVisibility(View.INVISIBLE);
        owner.setLayerType(LinearLayout.LAYER_TYPE_NONE, null);
        // The parent must be a LinearLayout, or this cast throws ClassCastException.
        if (owner.getParent() != null) {
            ((LinearLayout) owner.getParent()).removeView(owner);
        }
    }
}

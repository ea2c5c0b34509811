/*
 * Copies each frame's animated fraction, from 0 to 1, into the clock view's progress field and
 * requests a redraw.
 */
package com.obtatec.liveview;

import android.animation.ValueAnimator;

class ClockAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ClockBubbleTextView view;

    ClockAnimationUpdateListener(ClockBubbleTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Uses the interpolated fraction rather than the raw elapsed share.
        view.progress = animation.getAnimatedFraction();
        view.invalidate();
    }

}

/*
 * Maps each frame's animated fraction onto the calendar view's flip angle, from 0 to 180 degrees,
 * and asks the view to redraw.
 */
package com.obtatec.liveview;

import android.animation.ValueAnimator;

class CalendarAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CalendarBubbleTextView view;

    CalendarAnimationUpdateListener(CalendarBubbleTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A fraction of 0.5 gives 90f, half of the turn.
        view.flipAngle = 180f * animation.getAnimatedFraction();
        view.invalidate();
    }

}

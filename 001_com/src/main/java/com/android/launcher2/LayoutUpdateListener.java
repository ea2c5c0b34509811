/*
 * Animator update listener that asks the given PagedLayout to lay itself out again on every
 * animation frame.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;

class LayoutUpdateListener
    implements ValueAnimator.AnimatorUpdateListener
{

    LayoutUpdateListener(PagedLayout layout)
    {
        this.layout = layout;
    }

    public void onAnimationUpdate(ValueAnimator animation)
    {
        layout.requestLayout();
    }

    final PagedLayout layout;
}

/*
 * Listener that closes a drag-layer animation. When the animator ends, it runs an optional
 * completion runnable. It then clears or fades the animated view, according to the end style given
 * at construction.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DragLayerEndAnimatorListener extends AnimatorListenerAdapter {
    final DragLayer dragLayer;
    final Runnable onCompleteRunnable;
    final int animationEndStyle;

    DragLayerEndAnimatorListener(DragLayer dragLayer, Runnable onCompleteRunnable, int animationEndStyle) {
        this.dragLayer = dragLayer;
        this.onCompleteRunnable = onCompleteRunnable;
        this.animationEndStyle = animationEndStyle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The completion runnable runs first, before the view is cleared or faded; a null runnable
        // is skipped.
        if (this.onCompleteRunnable != null) {
            this.onCompleteRunnable.run();
        }
        switch (this.animationEndStyle) {
            case DragLayer.ANIMATION_END_DISAPPEAR:
                this.dragLayer.clearAnimatedView();
                return;
            case DragLayer.ANIMATION_END_FADE_OUT:
                this.dragLayer.fadeOutDragView();
                return;
            // Any other end style leaves the animated view as it is.
            default:
                return;
        }
    }
}

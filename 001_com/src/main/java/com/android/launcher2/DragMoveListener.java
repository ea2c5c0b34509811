/*
 * Per-frame update that flies the drag layer's current drag view along a quadratic Bezier path
 * while shrinking and fading it. The raw animated value t drives the position. The same t, passed
 * through the given interpolator, drives scale and alpha. The three control points are fixed at
 * construction.
 */
package com.android.launcher2;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class DragMoveListener implements AnimatorUpdateListener {
    final ActionDropTarget target;
    final DragLayer dragLayer;
    final TimeInterpolator scaleAlphaInterpolator;
    final float x1;
    final float x2;
    final float x3;
    final float y1;
    final float y2;
    final float y3;

    DragMoveListener(ActionDropTarget target, DragLayer dragLayer, TimeInterpolator timeInterpolator, float x1, float x2, float x3, float y1, float y2, float y3) {
        this.target = target;
        this.dragLayer = dragLayer;
        this.scaleAlphaInterpolator = timeInterpolator;
        this.x1 = x1;
        this.x2 = x2;
        this.x3 = x3;
        this.y1 = y1;
        this.y2 = y2;
        this.y3 = y3;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        DragView view = this.dragLayer.getDragView();
        float t = ((Float) animation.getAnimatedValue()).floatValue();
        float tp = this.scaleAlphaInterpolator.getInterpolation(t);
        float initialScale = view.getInitialScale();
        float scaleX = view.getScaleX();
        // These are the half-size shifts caused by scaling about the view's center, taken off the
        // first two control points; e.g. scale 0.5 on a view 100 wide gives dsX = 25.
        float dsX = (1.0f - scaleX) * view.getMeasuredWidth() / 2.0f;
        float dsY = (1.0f - scaleX) * view.getMeasuredHeight() / 2.0f;
        // Quadratic bezier curve through the three motion points
        float x = (1.0f - t) * (1.0f - t) * (this.x1 - dsX) + (1.0f - t) * 2.0f * t * (this.x2 - dsX) + t * t * this.x3;
        float y = (this.y1 - dsY) * ((1.0f - t) * (1.0f - t)) + (this.y2 - dsX) * ((1.0f - t) * 2.0f * t) + t * t * this.y3;
        view.setTranslationX(x);
        view.setTranslationY(y);
        // Scale falls from the view's initial scale at tp = 0 to zero at tp = 1.
        view.setScaleX((1.0f - tp) * initialScale);
        view.setScaleY((1.0f - tp) * initialScale);
        // Alpha falls from 1 at tp = 0 to 0.5 at tp = 1; at tp = 0.5 it is 0.75.
        view.setAlpha((1.0f - 0.5f) * (1.0f - tp) + 0.5f);
    }
}

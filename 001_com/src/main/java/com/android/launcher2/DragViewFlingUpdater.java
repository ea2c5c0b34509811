/*
 * Per-frame listener that flings the drag layer's drag view after release. Each update moves the
 * view by its velocity times the elapsed time, fades it along a decelerating curve, and then damps
 * the velocity by a constant factor. The rect and velocity passed in are changed in place, and
 * they carry position and speed from one frame to the next.
 */
package com.android.launcher2;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

class DragViewFlingUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final TimeInterpolator interpolator = new DecelerateInterpolator(0.75f);
    private DragLayer dragLayer;
    private PointF velocity;
    private float friction;
    private Rect rect;
    private boolean started;
    private long lastTime;

    public DragViewFlingUpdater(DragLayer dragLayer, PointF velocity, Rect rect, long time, float friction) {
        this.dragLayer = dragLayer;
        this.velocity = velocity;
        this.rect = rect;
        this.lastTime = time;
        // Per-frame damping multiplier scaled by screen density: density 2 and friction 0.02 give
        // 0.96, so speed drops by 4% each frame.
        this.friction = 1.0f - (dragLayer.getResources().getDisplayMetrics().density * friction);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        DragView dragView = this.dragLayer.getDragView();
        float animationPosition = ((Float) animator.getAnimatedValue()).floatValue();
        long curTime = AnimationUtils.currentAnimationTimeMillis();
        // On the first frame only, the rect is shifted by half the size change that the view's
        // scale causes: width 100 at scale 1.2 moves left by 10 px.
        if (!this.started) {
            this.started = true;
            float scale = dragView.getScaleX();
            float animationStartDeltaX = (dragView.getMeasuredWidth() * (scale - 1.0f)) / 2.0f;
            float animationStartDeltaY = (dragView.getMeasuredHeight() * (scale - 1.0f)) / 2.0f;
            this.rect.left = (int) (animationStartDeltaX + this.rect.left);
            this.rect.top = (int) (animationStartDeltaY + this.rect.top);
        }
        // Velocity is in pixels per second, so 2000 px/s over 16 ms adds 32 px.
        this.rect.left = (int) (this.rect.left + ((this.velocity.x * (curTime - this.lastTime)) / 1000.0f));
        this.rect.top = (int) (this.rect.top + ((this.velocity.y * (curTime - this.lastTime)) / 1000.0f));
        dragView.setTranslationX(this.rect.left);
        dragView.setTranslationY(this.rect.top);
        // Alpha falls from 1 toward 0 as the animated value rises.
        dragView.setAlpha(1.0f - this.interpolator.getInterpolation(animationPosition));
        this.velocity.x *= this.friction;
        this.velocity.y *= this.friction;
        this.lastTime = curTime;
    }
}

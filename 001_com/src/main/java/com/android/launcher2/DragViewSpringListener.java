/*
 * Per-frame update that springs a drag view toward a target offset while scaling it, and also
 * fades it when a global drag alpha is set. Each frame applies only the change since the last
 * frame. That change is tracked through the view's mOffsetX and mOffsetY and added both to those
 * fields and to the translation.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

class DragViewSpringListener implements AnimatorUpdateListener {
    final DragView dragView;
    final float offsetX;
    final float offsetY;
    final float initialScale;
    final float scale;

    DragViewSpringListener(DragView dragView, float offsetX, float offsetY, float initialScale, float scale) {
        this.dragView = dragView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.initialScale = initialScale;
        this.scale = scale;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int dx;
        int dy;
        float t = ((Float) animation.getAnimatedValue()).floatValue();
        // The step is the target offset at t minus what has already been applied; e.g. offsetX 20
        // at t 0.5 with 6 already applied gives dx 4.
        dx = (int) ((this.offsetX * t) - this.dragView.mOffsetX);
        dy = (int) ((t * this.offsetY) - this.dragView.mOffsetY);
        this.dragView.mOffsetX += dx;
        this.dragView.mOffsetY += dy;
        this.dragView.setScaleX(this.initialScale + ((this.scale - this.initialScale) * t));
        this.dragView.setScaleY(this.initialScale + ((this.scale - this.initialScale) * t));
        // Alpha blends from 1 toward sDragAlpha; the blend is skipped when that alpha is 1, since
        // it would stay at 1 anyway.
        if (DragView.sDragAlpha != 1.0f) {
            this.dragView.setAlpha((1.0f - t) + (DragView.sDragAlpha * t));
        }
        // Once the view has no parent, the animation is cancelled and the translation is left as
        // it is, although the offset fields have already taken this frame's step.
        if (this.dragView.getParent() == null) {
            animation.cancel();
            return;
        }
        this.dragView.setTranslationX(this.dragView.getTranslationX() + dx);
        this.dragView.setTranslationY(this.dragView.getTranslationY() + dy);
    }
}

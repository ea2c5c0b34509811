/*
 * Per-frame update that moves the drag layer's drop view from one rectangle to another while
 * blending its scale and alpha. Position follows the motion interpolator, alpha follows the alpha
 * interpolator, and scale follows the raw progress; a null interpolator falls back to raw
 * progress. The result is written as a translation. That translation is corrected for the drop
 * view's own scroll, and for any scroll the anchor view has done since its initial scroll was
 * recorded.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Rect;
import android.view.animation.Interpolator;

class DragViewMoveListener implements AnimatorUpdateListener {
    final DragLayer dragLayer;
    final DragView view;
    final Interpolator alphaInterpolator;
    final Interpolator motionInterpolator;
    final float initScaleX;
    final float initialScale;
    final float initScaleY;
    final float finalScaleX;
    final float finalScaleY;
    final float finalAlpha;
    final float initAlpha;
    final Rect from;
    final Rect to;

    DragViewMoveListener(DragLayer dragLayer, DragView view, Interpolator alphaInterpolator, Interpolator motionInterpolator, float initScaleX, float initialScale, float initScaleY, float finalScaleX, float finalScaleY, float finalAlpha, float initAlpha, Rect from, Rect to) {
        this.dragLayer = dragLayer;
        this.view = view;
        this.alphaInterpolator = alphaInterpolator;
        this.motionInterpolator = motionInterpolator;
        this.initScaleX = initScaleX;
        this.initialScale = initialScale;
        this.initScaleY = initScaleY;
        this.finalScaleX = finalScaleX;
        this.finalScaleY = finalScaleY;
        this.finalAlpha = finalAlpha;
        this.initAlpha = initAlpha;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float motionProgress;
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        int srcWidth = this.view.getMeasuredWidth();
        int srcHeight = this.view.getMeasuredHeight();
        float alphaProgress = this.alphaInterpolator == null ? progress : this.alphaInterpolator.getInterpolation(progress);
        if (this.motionInterpolator == null) {
            motionProgress = progress;
        } else {
            motionProgress = this.motionInterpolator.getInterpolation(progress);
        }
        // The starting scale is the per-axis scale times the overall initial scale; e.g. 0.8 and
        // 1.25 give 1.0.
        float initialScaleX = this.initScaleX * this.initialScale;
        float initialScaleY = this.initScaleY * this.initialScale;
        // Linear blend on raw progress: going from 1.0 to 0.5, progress 0.5 gives 0.75.
        float scaleX = this.finalScaleX * progress + (1.0f - progress) * initialScaleX;
        float scaleY = (1.0f - progress) * initialScaleY + this.finalScaleY * progress;
        float alpha = this.finalAlpha * alphaProgress + (1.0f - alphaProgress) * this.initAlpha;
        // The start corner is shifted by half the size the starting scale adds, to match a view
        // scaled about its center; e.g. width 100 at scale 1.2 moves fromLeft 10 px right.
        float fromLeft = this.from.left + srcWidth * (initialScaleX - 1.0f) / 2.0f;
        float fromTop = this.from.top + srcHeight * (initialScaleY - 1.0f) / 2.0f;
        // Only the travel distance is rounded, and the sum is then truncated to an int.
        int x = (int) (fromLeft + Math.round((this.to.left - fromLeft) * motionProgress));
        int y = (int) (Math.round(motionProgress * (this.to.top - fromTop)) + fromTop);
        // The drop view's scroll is subtracted and the anchor's scroll change since its initial
        // value is added; with no anchor view that term is zero.
        int xPos = (x - this.dragLayer.mDropView.getScrollX()) + (this.dragLayer.mAnchorView == null ? 0 : this.dragLayer.mAnchorViewInitialScrollX - this.dragLayer.mAnchorView.getScrollX());
        int yPos = y - this.dragLayer.mDropView.getScrollY();
        this.dragLayer.mDropView.setTranslationX(xPos);
        this.dragLayer.mDropView.setTranslationY(yPos);
        this.dragLayer.mDropView.setScaleX(scaleX);
        this.dragLayer.mDropView.setScaleY(scaleY);
        this.dragLayer.mDropView.setAlpha(alpha);
    }
}

/*
 * Moves the folder icon's hover position toward a target by the animated value: the vertical
 * offset is interpolated from startOffset and the scale from 1, then the icon is redrawn.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;

class FolderIconScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    final FolderIcon folderIcon;
    final boolean reverse;
    final float startOffset;
    final PreviewPosition targetState;

    FolderIconScaleUpdater(FolderIcon folderIcon, boolean reverse, float startOffset, PreviewPosition targetState) {
        this.folderIcon = folderIcon;
        this.reverse = reverse;
        this.startOffset = startOffset;
        this.targetState = targetState;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float currentState = ((Float) animation.getAnimatedValue()).floatValue();
        // Reversed runs go back from the target toward the start and fade the icon image with the
        // same value.
        if (this.reverse) {
            currentState = 1.0f - currentState;
            this.folderIcon.iconImage.setAlpha(currentState);
        }
        this.folderIcon.hoverPosition.offsetX = 0.0f;
        // With startOffset 10 and a target of 30, value 0.5 gives 20; a target scale of 1.2 gives
        // 1.1.
        this.folderIcon.hoverPosition.offsetY = this.startOffset + ((this.targetState.offsetY - this.startOffset) * currentState);
        this.folderIcon.hoverPosition.mScale = (currentState * (this.targetState.mScale - 1.0f)) + 1.0f;
        this.folderIcon.invalidate();
    }
}

package com.android.launcher2;

import android.animation.ValueAnimator;

/**
 * Update listener that grows the preview size from the two base dimensions and invalidates the
 * cell layout so the preview is redrawn.
 */
class FolderPreviewOpenUpdater implements ValueAnimator.AnimatorUpdateListener {
    final FolderIconPreview owner;
    final boolean open;
    final int baseWidth;
    final int baseHeight;

    FolderPreviewOpenUpdater(FolderIconPreview owner, boolean open, int baseWidth, int baseHeight) {
        this.owner = owner;
        this.open = open;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        // With open, the scale runs from 0 up to 1.15; otherwise from 1.0 up to 1.15. At value 0.5
        // these give 0.575 and 1.075.
        if (this.open) {
            value *= 1.15f;
        } else {
            value = (0.15f * value) + 1.0f;
        }
        this.owner.previewWidth = this.baseWidth * value;
        this.owner.previewHeight = this.baseHeight * value;
        if (this.owner.cellLayout != null) {
            this.owner.cellLayout.invalidate();
        }
    }
}

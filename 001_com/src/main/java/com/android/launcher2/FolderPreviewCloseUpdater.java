/*
 * Update listener for the preview close animation. It shrinks the preview size from the two base
 * dimensions and keeps a detached preview's shared icon hidden.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;
import android.view.View;

class FolderPreviewCloseUpdater implements ValueAnimator.AnimatorUpdateListener {
    final FolderIconPreview owner;
    final boolean open;
    final int baseWidth;
    final int baseHeight;

    FolderPreviewCloseUpdater(FolderIconPreview owner, boolean open, int baseWidth, int baseHeight) {
        this.owner = owner;
        this.open = open;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        // With open, the scale runs from 1.15 down to 1.0; otherwise from 1.15 down to 0. At value
        // 0.5 these give 1.075 and 0.575.
        if (this.open) {
            value = 1.0f + ((1.0f - value) * 0.15f);
        } else {
            value = (1.0f - value) * 1.15f;
        }
        this.owner.previewWidth = this.baseWidth * value;
        this.owner.previewHeight = this.baseHeight * value;
        if (this.owner.cellLayout != null) {
            this.owner.cellLayout.invalidate();
        }
        // Hides the shared active icon on every frame while the preview is detached.
        if (this.owner.isPreviewDetached(this.open)) {
            FolderIconPreview.activeFolderIcon.iconImage.setVisibility(View.INVISIBLE);
        }
    }
}

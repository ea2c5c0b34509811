/*
 * Sets the folder icon's animOffset from the animated value according to its draw model, then
 * redraws the icon.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;

class FolderIconDrawUpdater implements ValueAnimator.AnimatorUpdateListener {
    final FolderIcon folderIcon;

    FolderIconDrawUpdater(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        // In the start phase the offset is proportional to the value: value 0.5 with animRange 20
        // gives -10.
        if (this.folderIcon.drawModel == FolderIcon.DrawModel.LONG_ANIMATE_SART) {
            this.folderIcon.animOffset = value * -this.folderIcon.animRange;
        } else if (this.folderIcon.drawModel == FolderIcon.DrawModel.LONG_ANIMATE_END) {
            // In the end phase the offset is multiplied by the value on each frame. Once it
            // reaches zero or above, it is snapped to 0 and the model returns to NORMAL.
            this.folderIcon.animOffset *= value;
            if (this.folderIcon.animOffset >= 0.0f) {
                this.folderIcon.animOffset = 0.0f;
                this.folderIcon.drawModel = FolderIcon.DrawModel.NORMAL;
            }
        }
        this.folderIcon.invalidate();
    }
}

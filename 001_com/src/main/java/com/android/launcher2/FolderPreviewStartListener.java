/*
 * At the start of the preview open animation, hides the owning folder icon's image so that only
 * the preview is drawn. Previews without an icon are left alone.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FolderPreviewStartListener extends AnimatorListenerAdapter {
    final FolderIconPreview owner;

    FolderPreviewStartListener(FolderIconPreview owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (this.owner.folderIcon != null) {
            this.owner.folderIcon.iconImage.setVisibility(View.INVISIBLE);
        }
    }
}

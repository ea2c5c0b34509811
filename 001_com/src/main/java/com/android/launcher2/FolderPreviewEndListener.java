/*
 * Listener for the preview close animation. At the start it hides the owning icon's image. At the
 * end it removes the preview from its cell layout and shows the images again.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FolderPreviewEndListener extends AnimatorListenerAdapter {
    final FolderIconPreview owner;
    final boolean open;

    FolderPreviewEndListener(FolderIconPreview owner, boolean open) {
        this.owner = owner;
        this.open = open;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.owner.cellLayout != null) {
            this.owner.cellLayout.removeFolderPreview(this.owner);
        }
        if (this.owner.folderIcon != null) {
            this.owner.folderIcon.iconImage.setVisibility(View.VISIBLE);
        }
        // A detached preview also restores the shared active icon and then clears it, so that icon
        // is handled only once.
        if (this.owner.isPreviewDetached(this.open)) {
            FolderIconPreview.activeFolderIcon.iconImage.setVisibility(View.VISIBLE);
            FolderIconPreview.activeFolderIcon = null;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        DebugLog.d("FolderIcon", "FolderIconAnim : mFolderIcon = " + this.owner.folderIcon);
        if (this.owner.folderIcon != null) {
            this.owner.folderIcon.iconImage.setVisibility(View.INVISIBLE);
        }
    }
}

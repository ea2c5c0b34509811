/*
 * Marks the folder icon as hovering for the length of the animation and hides its icon image at
 * the start. At the end it clears the hovering flag and runs the optional end callback.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FolderIconAnimListener extends AnimatorListenerAdapter {
    final FolderIcon folderIcon;
    final Runnable onEnd;

    FolderIconAnimListener(FolderIcon folderIcon, Runnable onEnd) {
        this.folderIcon = folderIcon;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.folderIcon.isHovering = true;
        this.folderIcon.iconImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.folderIcon.isHovering = false;
        // onEnd may be null, in which case nothing else runs.
        if (this.onEnd != null) {
            this.onEnd.run();
        }
    }
}

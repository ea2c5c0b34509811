/*
 * Sets the folder's scroll indicator to full opacity once the fade-in ends, whatever alpha the
 * animation last set.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FolderFooterFadeInListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderFooterFadeInListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        folder.scrollIndicator.setAlpha(1.0F);
    }
}

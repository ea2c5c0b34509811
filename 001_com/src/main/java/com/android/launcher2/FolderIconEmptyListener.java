/*
 * Listener whose start and end callbacks are both empty, so attaching it only holds a reference to
 * the folder icon.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FolderIconEmptyListener extends AnimatorListenerAdapter {
    final FolderIcon folderIcon;

    FolderIconEmptyListener(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}

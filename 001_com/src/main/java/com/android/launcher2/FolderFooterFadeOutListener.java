/*
 * When the fade-out ends, sets the scroll indicator's alpha to zero and makes it invisible.
 * INVISIBLE keeps the indicator's layout space, unlike GONE, so the footer keeps its size.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FolderFooterFadeOutListener extends AnimatorListenerAdapter {
    final Folder folder;

    FolderFooterFadeOutListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        folder.scrollIndicator.setAlpha(0.0F);
        folder.scrollIndicator.setVisibility(View.INVISIBLE);
    }
}

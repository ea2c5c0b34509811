/*
 * Defers removing a view from a cell layout until the animation ends, then passes both to the
 * launcher's onRemoveItem; a cancelled animation still removes the item, since cancel also
 * triggers onAnimationEnd.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CellLayoutRemoveListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final CellLayout cellLayout;
    final View view;

    CellLayoutRemoveListener(Launcher launcher, CellLayout cellLayout,
            View view) {
        this.launcher = launcher;
        this.cellLayout = cellLayout;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        launcher.onRemoveItem(cellLayout, view);
    }
}

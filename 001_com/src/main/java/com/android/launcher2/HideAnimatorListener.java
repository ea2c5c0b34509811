/*
 * Listener for the drop-target bar's hide animation. Start clears dragInProgress. Cancel sets the
 * flag and records the bar's current translation, plus a duration for the next animation. A normal
 * end resets those to the fully hidden values and hides each target's parent, while an end after a
 * cancel only clears the flag.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final DropTargetBar bar;
    final View view;

    HideAnimatorListener(DropTargetBar bar, View view) {
        this.bar = bar;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.bar.dragInProgress = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.bar.dragInProgress = true;
        this.bar.startTranslationY = this.bar.dropTargetLayout.getTranslationY();
        // The duration is 200 ms scaled by how far the bar has moved from rest; e.g. translation
        // -30 with barHeight 60 gives 100 ms.
        this.bar.animDuration = (long) (200.0f * (Math.abs(this.bar.startTranslationY) / this.bar.barHeight));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The view's layer is dropped at every end, including the end that follows a cancel.
        this.view.setLayerType(View.LAYER_TYPE_NONE, null);
        // Animator calls end after cancel, so this branch keeps the values that cancel recorded.
        if (this.bar.dragInProgress) {
            this.bar.dragInProgress = false;
            return;
        }
        this.bar.animDuration = 200;
        this.bar.startTranslationY = (float) (-this.bar.barHeight);
        ((ViewGroup) this.bar.moveToDesktopTarget.getParent()).setVisibility(View.GONE);
        ((ViewGroup) this.bar.uninstallTarget.getParent()).setVisibility(View.GONE);
        ((ViewGroup) this.bar.deleteTarget.getParent()).setVisibility(View.GONE);
        ((ViewGroup) this.bar.dissolveFolderTarget.getParent()).setVisibility(View.GONE);
    }
}

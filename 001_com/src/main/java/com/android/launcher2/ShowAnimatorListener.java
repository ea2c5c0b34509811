/*
 * Listener for the drop-target bar's show animation. Start clears dragInProgress and decides
 * whether the icons container is shown. Cancel sets the flag and records the bar's translation,
 * plus a duration for the distance still to cover. A normal end resets those to the fully shown
 * values, while an end after a cancel only clears the flag.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ShowAnimatorListener extends AnimatorListenerAdapter {
    final DropTargetBar bar;
    final View view;

    ShowAnimatorListener(DropTargetBar bar, View view) {
        this.bar = bar;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.bar.dragInProgress = false;
        // The icons container shows only when both targets'
        // parents are visible.
        boolean moveToDesktopVisible = ((ViewGroup) this.bar.moveToDesktopTarget.getParent()).getVisibility() == View.VISIBLE;
        boolean deleteVisible = ((ViewGroup) this.bar.deleteTarget.getParent()).getVisibility() == View.VISIBLE;
        this.bar.findViewById(R.id.icons_container).setVisibility((moveToDesktopVisible && deleteVisible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.bar.dragInProgress = true;
        this.bar.startTranslationY = this.bar.dropTargetLayout.getTranslationY();
        // The duration is 200 ms times the fraction still to travel; e.g. translation -45 with
        // barHeight 60 gives 50 ms.
        this.bar.animDuration = (long) (200.0f * (1.0f - (Math.abs(this.bar.startTranslationY) / this.bar.barHeight)));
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
        this.bar.startTranslationY = 0.0f;
    }
}

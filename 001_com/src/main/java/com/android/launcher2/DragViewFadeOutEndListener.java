/*
 * End listener for the drop-view fade-out. If a drop view is still set, it is handed to the drag
 * controller's deferred drag end. The reference is then cleared and the drag layer redrawn.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DragViewFadeOutEndListener extends AnimatorListenerAdapter {
    final DragLayer dragLayer;

    DragViewFadeOutEndListener(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DebugLog.d("TAS", "DragViewDebug : fadeOutDragView  mDropView = " + this.dragLayer.mDropView);
        // The deferred end is skipped when the drop view has already been cleared.
        if (this.dragLayer.mDropView != null) {
            this.dragLayer.mDragController.onDeferredEndDrag(this.dragLayer.mDropView);
        }
        this.dragLayer.mDropView = null;
        this.dragLayer.invalidate();
    }
}

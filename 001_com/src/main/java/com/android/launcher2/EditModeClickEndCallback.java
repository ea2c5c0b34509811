package com.android.launcher2;

class EditModeClickEndCallback implements AnimationEndCallback {
    final EditModeAppsPagedView pagedView;

    EditModeClickEndCallback(EditModeAppsPagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onAnimationEnd() {
        // The tap drag has dropped the item, so the click is finished; a widget's touch state is
        // cleared a moment later.
        if (this.pagedView.mDragItem instanceof WidgetInfo) {
            this.pagedView.postClearTouch();
        }
        this.pagedView.mAwaitingDragEnd = false;
        this.pagedView.mIsFinishClick = true;
    }
}

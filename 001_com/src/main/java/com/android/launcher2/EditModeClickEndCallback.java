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
        // A row picked in a dialog had no drag to drop it: it goes onto the current page here.
        if (this.pagedView.mClickItemPending) {
            this.pagedView.mClickItemPending = false;
            this.pagedView.mLauncher.getWorkspace().getArrangeHelper().addItemToCurrentPage(this.pagedView.mDragItem);
        }
        this.pagedView.mAwaitingDragEnd = false;
        this.pagedView.mIsFinishClick = true;
    }
}

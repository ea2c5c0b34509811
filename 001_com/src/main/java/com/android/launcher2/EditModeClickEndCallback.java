package com.android.launcher2;

class EditModeClickEndCallback implements AnimationEndCallback {
    final EditModeAppsPagedView pagedView;

    EditModeClickEndCallback(EditModeAppsPagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onAnimationEnd() {
        DebugLog.d("EditModeAppsPagedView", "mAnimationClickEndListener onAnimationEnd() begin mClickItemInfo:" + this.pagedView.mClickItemInfo);
        // Every path ends with mClickAnimating false. The widget path leaves mClickEnabled as it
        // was.
        if (this.pagedView.mLauncher.isEditModeShowing()) {
            if (this.pagedView.mClickItemInfo instanceof WidgetInfo) {
                this.pagedView.postClearTouch();
            } else if (this.pagedView.mClickItemPending) {
                // A pending item goes into the folder if one is open, otherwise through the edit
                // host's addItem.
                if (this.pagedView.mLauncher.getFolderController().isFolderOpen()) {
                    this.pagedView.mLauncher.getEditModeHost().mItemHandler.addItemToFolder(this.pagedView.mClickItemInfo);
                } else {
                    this.pagedView.mLauncher.getEditModeHost().mItemHandler.addItem(this.pagedView.mClickItemInfo);
                }
                this.pagedView.mClickItemPending = false;
                this.pagedView.mClickEnabled = true;
            } else {
                this.pagedView.mClickAnimating = false;
                this.pagedView.mClickEnabled = true;
                return;
            }
        } else {
            // Outside edit mode, a pending item is dropped instead of added.
            this.pagedView.mClickItemPending = false;
            this.pagedView.mClickEnabled = true;
        }
        this.pagedView.mClickAnimating = false;
    }
}

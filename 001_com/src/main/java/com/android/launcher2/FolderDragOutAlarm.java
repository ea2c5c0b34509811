/*
 * Places an item dragged out of a folder once it is ready, if drag is enabled. It finds the
 * nearest 1x1 cell to the drag point on the current page and records the page index in
 * emptyCell[2]. It then either appends the item or shifts items backward to free the target cell,
 * and finally sets folderDragDisabled and dragPending.
 */
package com.android.launcher2;

class FolderDragOutAlarm extends DragAlarm {
    final AppsCustomizePagedView mView;
    
    public FolderDragOutAlarm(AppsCustomizePagedView view, float[] p, DragObject dragInfo) {
        super(view, p, dragInfo);
        mView = view;
    }
    
    @Override
    public void onItemReady(LauncherItem item) {
        if (mView.isDragEnabled()) {
            mView.targetCell = mView.findNearestArea((int)mDragPosition[0], (int) mDragPosition[1],
                    1, 1, mView.currentPageLayout,
                    mView.targetCell);
            DebugLog.d("AppsCustomizePagedView",
                    "onAlarm : dragOutFromFolder mTargetCell[0] = "
                            + mView.targetCell[0] + ", mTargetCell[1] = "
                            + mView.targetCell[1]);
            mView.folderDragDisabled = true;
            int childCount = this.mView.currentPageLayout.getShortcutsAndWidgets()
                    .getChildCount();
            int currentCount = mView.targetCell[1] * mView.mCellCountX
                    + mView.targetCell[0];
            mView.emptyCell[2] = mView.indexOfChild(mView.currentPageLayout);
            DebugLog.d("AppsCustomizePagedView", "onAlarm : mEmpty[2] = "
                    + mView.emptyCell[2]);
            // currentCount is the target's row-major slot. With mCellCountX 4 and target (1, 2) it
            // is 9. On a page of 6 children, 9 > 6, so the empty cell becomes the first free slot
            // (6 % 4, 6 / 4) = (2, 1) and the item is appended without shifting.
            if (currentCount > childCount) {
                mView.emptyCell[0] = childCount % mView.mCellCountX;
                mView.emptyCell[1] = childCount / mView.mCellCountX;
                mView.addAppInfo((ItemInfo) mDragInfo.dragInfo);
            } else {
                mView.emptyCell[0] = mView.targetCell[0];
                mView.emptyCell[1] = mView.targetCell[1];
                DebugLog.d("AppsCustomizePagedView", "onAlarm : mEmpty[0] = "
                        + mView.emptyCell[0] + ", mEmpty[1] = "
                        + mView.emptyCell[1]);
                mView.dragBackward(mView.currentPageLayout,
                        (ItemInfo) mDragInfo.dragInfo, mView.emptyCell[0],
                        mView.emptyCell[1]);
            }
            mView.dragPending = true;
        }
    }
}

/*
 * Performs one move step of a drag on the current page. It finds the nearest 1x1 cell to the drag
 * point, then either finishes a cross-page move or shifts items along the path from the empty cell
 * to the target. Both paths end by setting dragPending.
 */
package com.android.launcher2;

class MoveAlarm extends DragAlarm {
    
    final AppsCustomizePagedView mView;

    public MoveAlarm(AppsCustomizePagedView view, float[] p, DragObject dragInfo) {
        super(view, p, dragInfo);
        mView = view;
    }
    
    @Override
    public void onItemReady(LauncherItem item) {
        if (mView.currentPageLayout != null) {
            mView.targetCell = mView.findNearestArea((int) mDragPosition[0],
                    (int) mDragPosition[1], 1, 1, mView.currentPageLayout,
                    mView.targetCell);
            DebugLog.d("AppsCustomizePagedView",
                    "debugDrag : onAlarm = mHasMoveLayout = "
                            + mView.dragCompleted);
            if (mView.dragCompleted) {
                CellLayout previousCellLayout;
                int[] occupied = new int[2];
                // dragCount 2 picks the page before the current one; any other value picks the
                // page after. When no neighbour exists, getChildAt gives null and the move is
                // skipped, but dragCompleted and dragCount are still cleared.
                if (mView.dragCount == 2) {
                    previousCellLayout = (CellLayout) mView.getChildAt(mView
                            .indexOfChild(mView.currentPageLayout) - 1);
                } else {
                    previousCellLayout = (CellLayout) mView.getChildAt(mView
                            .indexOfChild(mView.currentPageLayout) + 1);
                }
                DebugLog.d("AppsCustomizePagedView",
                        "debugDrag : onAlarm = previousCellLayout = "
                                + previousCellLayout);
                if (previousCellLayout != null) {
                    mView.moveItemBetweenLayouts(mView.currentPageLayout,
                            previousCellLayout, occupied, mView.dragCount);
                    // The cell that moveItemBetweenLayouts writes into occupied becomes the new
                    // empty cell, tagged with the current page's index.
                    mView.emptyCell[0] = occupied[0];
                    mView.emptyCell[1] = occupied[1];
                    mView.emptyCell[2] = mView.indexOfChild(mView.currentPageLayout);
                }
                mView.dragCompleted = false;
                mView.dragCount = 0;
            } else {
                mView.shiftItemsAlongPath(mView.currentPageLayout,
                        mView.emptyCell, mView.targetCell);
            }
            mView.dragPending = true;
        }
    }
}

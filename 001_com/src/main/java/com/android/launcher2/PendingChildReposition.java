/*
 * Once an item is ready, repositions a dragged child in the workspace's current drag target
 * layout. It finds the area nearest the drag view's visual centre for toCellX/toCellY and records
 * that cell as the last reorder cell. It then asks the layout to create the area for the child
 * between the from and to cells. Finally it enters drag mode 3 or reverts the layout's temporary
 * state, and draws the drop outline. All results go into Workspace fields such as mTargetCell and
 * mLastReorderX/Y, which the rest of the drag code shares.
 */
package com.android.launcher2;

import android.view.View;

class PendingChildReposition implements ItemReadyCallback {
    public DragView dragView;
    public float[] dragOffset;
    public int fromCellX;
    public int fromCellY;
    public int toCellX;
    public View mChild;
    public int toCellY;
    final Workspace workspace;

    public PendingChildReposition(Workspace workspace,
            float[] dragOffset, int fromCellX, int fromCellY, int toCellX, int toCellY,
            DragView dragView, View child) {
        super();
        this.workspace = workspace;
        this.dragOffset = dragOffset;
        this.fromCellX = fromCellX;
        this.fromCellY = fromCellY;
        this.toCellX = toCellX;
        this.toCellY = toCellY;
        this.mChild = child;
        this.dragView = dragView;
    }

    @Override
    public void onItemReady(LauncherItem item) {
        // Receives the cell that createArea reports, which is later compared with toCellX/toCellY.
        int[] cellXY = new int[2];

        workspace.mTargetCell = workspace.findNearestArea((int) workspace.mDragViewVisualCenter[0]
                , (int) workspace.mDragViewVisualCenter[1],
                toCellX, toCellY, workspace.mDragTargetLayout,
                workspace.mTargetCell);

        workspace.mLastReorderX = workspace.mTargetCell[0];
        workspace.mLastReorderY = workspace.mTargetCell[1];

        workspace.mTargetCell = workspace.mDragTargetLayout.createArea(
                (int) workspace.mDragViewVisualCenter[0], (int) workspace.mDragViewVisualCenter[1],
                fromCellX, fromCellY, toCellX, toCellY, mChild,
                workspace.mTargetCell, cellXY, 0);
        // A negative target cell means no area could be made, so the layout's temporary reorder is
        // undone.
        if (workspace.mTargetCell[0] >= 0 && workspace.mTargetCell[1] >= 0) {
            workspace.setDragMode(3);
        } else {
            workspace.mDragTargetLayout.revertTempState();
        }

        // True when the reported cell differs from the requested one; for example, (2, 1) against
        // (2, 2) gives true.
        boolean hasMovedLayouts = (cellXY[0] != toCellX ||
                cellXY[1] != toCellY);
        workspace.mDragTargetLayout.visualizeDropLocation(mChild, workspace.mDragOutline,
                (int) workspace.mDragViewVisualCenter[0], (int) workspace.mDragViewVisualCenter[1],
                workspace.mTargetCell[0],
                workspace.mTargetCell[1], cellXY[0], cellXY[1],
                hasMovedLayouts, dragView.getDragVisualizeOffset(), dragView.getDragRegion());
    }
}

/*
 * Makes the same move-or-place decision as MoveCellAndFinishRunnable, but finishing only resets
 * the drag state and saves no apps order.
 */
package com.android.launcher2;

/**
 * Moves the dropped item to another page or creates a folder, then optionally
 * resets the drag state.
 */
class MoveCellRunnable implements Runnable {
    final CellLayout layout;
    final int[] position;
    final int screenIndex;
    final boolean finishAfter;
    final int cellX;
    final int cellY;
    final AppsCustomizePagedView pagedView;

    MoveCellRunnable(final AppsCustomizePagedView pagedView,
            final int screenIndex, final CellLayout layout,
            final int cellX, final int cellY, final int[] position,
            boolean finishAfter) {
        this.pagedView = pagedView;
        this.screenIndex = screenIndex;
        this.layout = layout;
        this.cellX = cellX;
        this.cellY = cellY;
        this.position = position;
        this.finishAfter = finishAfter;
    }

    public void run() {
        DebugLog.d("AppsCustomizePagedView", "createUserFolderIfNecessary : mHasMoveLayout = "
                + pagedView.dragCompleted + ", mHasExchangePosition = "
                + pagedView.dragPending);
        // The move branch runs only after scrollLeft or scrollRight set dragCompleted and cleared
        // dragPending. moveTo is a fresh array handed to moveDroppedItem, and dragCount (1 from
        // scrollLeft, 2 from scrollRight) is passed on unchanged.
        if (pagedView.dragCompleted && !pagedView.dragPending) {
            int[] moveTo = new int[2];
            CellLayout l = (CellLayout) pagedView.getPageAt(screenIndex);
            pagedView.moveDroppedItem(layout, l, moveTo, pagedView.dragCount);
        } else {
            // Any other state, such as a drop with no page scroll, places the item in the same
            // layout at cellX, cellY.
            pagedView.placeItemInLayout(layout, cellX, cellY, position);
        }

        if (finishAfter) {
            pagedView.resetDragState();
        }
    }
}

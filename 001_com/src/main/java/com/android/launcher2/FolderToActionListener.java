/*
 * When drag is enabled, moves a folder item into the cell recorded in emptyCell (column, row, page
 * index). All three values must differ from -1, or it logs and stops. It then removes the item
 * from its folder, places it there, resets drag state and saves the order.
 */
package com.android.launcher2;

class FolderToActionListener implements Callback {
    final AppsCustomizePagedView mView;
    
    FolderToActionListener(AppsCustomizePagedView view) {
        mView = view;
    }
    
    @Override
    public void accept(final DragObject dragInfo) {
        if (mView.isDragEnabled()) {
            if (!(mView.emptyCell[0] != -1
                    && mView.emptyCell[1] != -1 && mView.emptyCell[2] != -1)) {
                DebugLog.e("AppsCustomizePagedView", "onDragFromFolderToActionTarget : mEmpty is -1");
                return;
            }

            CellLayout target = (CellLayout) mView.getChildAt(mView.emptyCell[2]);
            final int[] occupied = mView.getLastCellPosition(target);

            mView.removeFromFolder((ItemInfo) dragInfo.dragInfo);
            mView.placeItemInLayout(target,
                    mView.emptyCell[0], mView.emptyCell[1], occupied);
            mView.resetDragState();
            mView.saveAppsOrder();
        }
    } 
}

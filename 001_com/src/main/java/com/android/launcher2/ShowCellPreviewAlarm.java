/*
 * Shows a folder preview at a stored cell once an item is ready. It lazily creates the view's
 * shared FolderIconPreview, points it at that cell and layout, animates it open, shows it in the
 * layout and sets drag state 1. The layout and cell are stored only if drag was enabled at
 * construction.
 */
package com.android.launcher2;

class ShowCellPreviewAlarm implements ItemReadyCallback {
    
    final AppsCustomizePagedView mView;
    private CellLayout mLayout;
    private int mCellX;
    private int mCellY;
    
    public ShowCellPreviewAlarm(AppsCustomizePagedView view, CellLayout layout, int cellX, int cellY) {
        mView = view;
        if (view.isDragEnabled()) {
            mLayout = layout;
            mCellX = cellX;
            mCellY = cellY;
        }        
    }
    
    @Override
    public void onItemReady(LauncherItem item) {
        if (mView.isDragEnabled()) {
            if (mView.dragHandler == null) {
                mView.dragHandler = new FolderIconPreview(mView.mLauncher, null);
            }
            mView.dragHandler.setCellPosition(mCellX, mCellY);
            mView.dragHandler.setCellLayout(mLayout);
            mView.dragHandler.animateOpen(true);
            mLayout.showFolderPreview(mView.dragHandler);
            mView.setDragState(1);
        }
    }
}

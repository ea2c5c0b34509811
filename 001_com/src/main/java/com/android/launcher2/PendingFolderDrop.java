/*
 * Once an item is ready, shows the folder-creation preview over the cell a drag is hovering on.
 * The constructor copies the item info of the view at (cellX, cellY). onItemReady points the
 * workspace's shared FolderIconPreview at that layout, cell and info, opens it, shows folder
 * acceptance on the layout, clears drag outlines and switches to drag mode 1.
 */
package com.android.launcher2;

import android.view.View;

class PendingFolderDrop implements ItemReadyCallback {
    public AppWidgetItemInfo cellInfo;
    public int cellX;
    public int cellY;
    public CellLayout layout;
    final Workspace workspace;

    public PendingFolderDrop(Workspace workspace,
            CellLayout layout, int cellX, int cellY) {
        super();
        this.workspace = workspace;
        this.layout = layout;
        this.cellX = cellX;
        this.cellY = cellY;
        cellInfo = findItemInfoAt(layout, cellX, cellY);
    }

    /**
     * Requires a view at the cell whose tag is an AppWidgetItemInfo; a new info is built from it
     * rather than keeping the tag.
     */
    private AppWidgetItemInfo findItemInfoAt(CellLayout cellLayout, int cellX,
            int cellY) {
        View view = cellLayout.getChildAt(cellX, cellY);
        return new AppWidgetItemInfo((AppWidgetItemInfo) view.getTag(), false);
    }

    @Override
    public void onItemReady(LauncherItem info) {
        // The preview is created once and reused by later drops.
        if (workspace.mFolderPreview == null) {
            workspace.mFolderPreview = new FolderIconPreview(workspace.mLauncher, null);
        }

        workspace.mFolderPreview.setCellPosition(cellX, cellY);
        workspace.mFolderPreview.setCellLayout(layout);
        workspace.mFolderPreview.setInfo(cellInfo);
        workspace.mFolderPreview.animateOpen(true);
        layout.showFolderAccept(workspace.mFolderPreview);
        layout.clearDragOutlines();
        workspace.setDragMode(1);
    }
}

/*
 * Deferred add of a dropped item at the workspace's target cell on a given container and screen,
 * dispatched on the item's type: type 1 goes to addComponentItem, app widgets go to addWidgetItem
 * with a span copied from the old item info, and any other type throws IllegalStateException.
 */
package com.android.launcher2;

class ItemAddRunnable implements Runnable {
    final Workspace workspace;
    final ComponentItemInfo item;
    final ItemInfo info;
    final long container;
    final int screen;
    ItemAddRunnable(Workspace wrkspace, ComponentItemInfo itemInfo, ItemInfo oldInfo, long container, int screen) {
        this.workspace = wrkspace;
        this.item = itemInfo;
        info = oldInfo;
        this.container = container;
        this.screen = screen;
    }
    @Override
    public void run() {
        switch (item.itemType) {
        case 1:
            // mTargetCell is read when the task runs, not when it was built.
            workspace.mLauncher.addComponentItem(item.component, container, screen, workspace.mTargetCell, null);
            break;
        case LauncherAppWidgetInfo.ITEM_TYPE_APPWIDGET:
            int span[] = new int[2];
            span[0] = info.spanX;
            span[1] = info.spanY;
            // Widget items must be WidgetInfo instances, or this cast throws.
            workspace.mLauncher.addWidgetItem((WidgetInfo) item, container, screen, 
            		workspace.mTargetCell, span, null);
            break;
        default:
            throw new IllegalStateException("Unknown item type: " + item.itemType);
        }
    }
}

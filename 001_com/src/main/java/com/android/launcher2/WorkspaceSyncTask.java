/*
 * Sets up the screen and dock cell-occupancy managers with the application context, then passes
 * every workspace item and app widget to CollationUtils.setCellOccupied.
 */
package com.android.launcher2;

import android.content.Context;

import com.android.launcher2.cell.DockCellsOccupiedManager;
import com.android.launcher2.cell.ScreenCellsOccupiedManager;

/**
 * Rebuilds the desktop and dock cell maps from the items in the model.
 */
final class WorkspaceSyncTask implements Runnable {
    @Override
    public void run() {
        Context context = LauncherAppState.getAppContext();
        ScreenCellsOccupiedManager.getInstance().init(context);
        DockCellsOccupiedManager.getInstance().init(context);
        // Holding LauncherModel.dbLock keeps other code that takes the same lock from changing
        // either list while it is walked.
        synchronized (LauncherModel.dbLock) {
            for (ItemInfo info : LauncherModel.workspaceItems) {
                CollationUtils.setCellOccupied(info);
            }
            for (ItemInfo info : LauncherModel.appWidgets) {
                CollationUtils.setCellOccupied(info);
            }
        }
    }
}

/*
 * Deferred task that, when run, has the launcher remove the given set of apps from one cell
 * layout, then remove empty folders.
 */
package com.android.launcher2;

import java.util.HashSet;

class AddItemsRunnable2 implements Runnable {
    final Workspace workspace;
    final HashSet items;
    final CellLayout mainLayout;
    AddItemsRunnable2(Workspace wrk, HashSet appSet, CellLayout mainLayout) {
        workspace = wrk;
        items = appSet;
        this.mainLayout = mainLayout;
    }
    @Override
    public void run() {
        workspace.mLauncher.removeAppsFromLayout(items, mainLayout);
        workspace.mLauncher.removeEmptyFolders();
    }
}

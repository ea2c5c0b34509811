/*
 * For each package name, walks the page's item views from last to first and removes each one whose
 * shortcut belongs to that package. Each removal also updates the page, the launcher database and
 * the menu sort record. The removed infos are collected and dropped from the page's item list in
 * one step at the end.
 */
package com.obtatec.arrange;

import android.view.View;

import com.android.launcher2.MainMenuSortHelper;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.ShortcutInfo;

import java.util.ArrayList;

/**
 * Remove apps of the specified packages from the page.
 */
class RemovePackageAppsRunnable implements Runnable {
    final ArrangeBatchPage page;
    final ArrayList packageNames;

    RemovePackageAppsRunnable(ArrangeBatchPage arrangeBatchPage, ArrayList arraylist) {
        page = arrangeBatchPage;
        packageNames = arraylist;
    }

    @Override
    public void run() {
        ArrayList removedList = new ArrayList();
        for (Object obj : packageNames) {
            // Views of an earlier package may already have been removed.
            int childCount = page.mItemContainer.getChildCount();
            String pkgName = (String) obj;
            // Walking backwards keeps the lower indices valid after removeView. Walking forwards
            // would skip the view that slides into index j.
            for (int j = childCount - 1; j >= 0; j--) {
                View view = page.mItemContainer.getChildAt(j);
                // The cast requires every child's tag to be a ShortcutInfo, and a null entry in
                // the package list would throw at equals.
                ShortcutInfo appInfo = (ShortcutInfo) view.getTag();
                if (pkgName.equals(appInfo.getPackageName())) {
                    // The removed item's cell becomes the page's empty cell before fillEmptyCell
                    // runs, so the gap this item leaves is the one that gets filled.
                    page.mEmptyCell[0] = appInfo.cellX;
                    page.mEmptyCell[1] = appInfo.cellY;
                    removedList.add(appInfo);
                    page.mItemContainer.removeView(view);
                    page.fillEmptyCell();
                    LauncherModel.deleteItemFromDatabase(page.mLauncher, appInfo);
                    MainMenuSortHelper.removeRecordFor(page.mLauncher.getApplicationContext(), appInfo);
                    page.onChildCountChanged(page.mItemContainer.getChildCount());
                }
            }
        }
        page.mItems.removeAll(removedList);
        // Edit mode ends only if this run removed something, so a run where no apps matched never
        // ends it.
        if (removedList.size() > 0 && page.mItems.isEmpty()) {
            page.mLauncher.endEditMode();
        }
        removedList.clear();
    }
}

/*
 * When the reorder callback fires, reorders the page's items from its empty cell to its target
 * cell. If mRecordLastCell is set, it then copies the empty cell into mLastCell.
 */
package com.obtatec.arrange;

import com.android.launcher2.DebugLog;
import com.android.launcher2.ItemReadyCallback;
import com.android.launcher2.LauncherItem;

class ReorderAlarmListener implements ItemReadyCallback {
    final ArrangeBatchPage page;

    ReorderAlarmListener(ArrangeBatchPage arrangeBatchPage) {
        page = arrangeBatchPage;
    }

    @Override
    public void onItemReady(LauncherItem item) {
        DebugLog.d("ArrangeBatchPage", "reorder onAlarm. mEmptyCell[0] = + " +
                page.mEmptyCell[0] + ", mEmptyCell[1] = " + page.mEmptyCell[1] + ", mTargetCell[0] = " +
                page.mTargetCell[0] + ", mTargetCell[1] = " + page.mTargetCell[1]);
        page.reorderItems(page.mEmptyCell, page.mTargetCell);
        // mEmptyCell is copied as it stands after reorderItems, element by element, so mLastCell
        // keeps its own array.
        if (page.mRecordLastCell) {
            page.mLastCell[0] = page.mEmptyCell[0];
            page.mLastCell[1] = page.mEmptyCell[1];
        }
    }
}

/*
 * When an item becomes ready, fills the page's empty cell first and then refreshes its items. The
 * item passed in is not used.
 */
package com.obtatec.arrange;

import com.android.launcher2.ItemReadyCallback;
import com.android.launcher2.LauncherItem;

class RefreshAlarmListener implements ItemReadyCallback {
    final ArrangeBatchPage page;

    RefreshAlarmListener(ArrangeBatchPage arrangeBatchPage) {
        page = arrangeBatchPage;
    }

    @Override
    public void onItemReady(LauncherItem item) {
        page.fillEmptyCell();
        page.refreshItems();
    }
}

/*
 * Ignores the item it receives and asks the page to update its layout each time the callback
 * fires.
 */
package com.obtatec.arrange;

import com.android.launcher2.ItemReadyCallback;
import com.android.launcher2.LauncherItem;

class LayoutAlarmListener implements ItemReadyCallback {
final ArrangeBatchPage page;

LayoutAlarmListener(ArrangeBatchPage arrangeBatchPage) {
    page = arrangeBatchPage;
}

@Override
public void onItemReady(LauncherItem item) {
    page.updateLayout();
}
}

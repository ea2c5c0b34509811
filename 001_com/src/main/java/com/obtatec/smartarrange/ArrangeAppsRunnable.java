/*
 * Runs one arrange pass for the host helper, reading and updating its fields directly: it either
 * posts a tip string or collects the host's items for the guide controller.
 */
package com.obtatec.smartarrange;

import java.util.ArrayList;

 class ArrangeAppsRunnable
    implements Runnable
{
    final SmartArrangePreviewHelper host;

    ArrangeAppsRunnable(SmartArrangePreviewHelper smartarrangepreviewhelper) {
        host = smartarrangepreviewhelper;
    }

    @Override
    public void run() {
        // This is set before either branch; SmartArrangeHandler clears it on messages 1 and 2.
        host.loading = true;
        int i = host.workspace.getChildCount();
        if (i == 0 || i == 1) {
            String s = host.mLauncher.getString(R.string.smart_arrange_update_data_cell_tip);
            host.sendMessageToHandler(s);
        } else {
            host.onPreviewStart();
            ArrayList arraylist = host.collectItemsUpTo(i);
            host.guideController.arrangeApps(arraylist);
        }
    }
}

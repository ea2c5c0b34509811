/*
 * Cancels any toast shown through GnUtils and then reloads the batch page, in that order.
 */
package com.obtatec.arrange;

import com.android.launcher2.GnUtils;

class ResetPageRunnable implements Runnable {
    final ArrangeBatchPage page;

    ResetPageRunnable(ArrangeBatchPage arrangeBatchPage) {
        page = arrangeBatchPage;
    }

    @Override
    public void run() {
        GnUtils.cancelToast();
        page.reloadPage();
    }
}

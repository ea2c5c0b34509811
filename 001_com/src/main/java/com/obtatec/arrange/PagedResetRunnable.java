/*
 * Cancels any toast shown through GnUtils and then refreshes the paged batch view's pages, in that
 * order.
 */
package com.obtatec.arrange;

import com.android.launcher2.GnUtils;

class PagedResetRunnable implements Runnable {
    final ArrangeBatchPagedView pagedView;

    PagedResetRunnable(ArrangeBatchPagedView view) {
        pagedView = view;
    }

    @Override
    public void run() {
        GnUtils.cancelToast();
        pagedView.refreshPages();
    }
}

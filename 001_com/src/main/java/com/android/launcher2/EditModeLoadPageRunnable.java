/*
 * Loads widget previews for one page of the edit-mode paged view. An immediate load builds the
 * page data, then loads and syncs the previews right here on the calling thread. Otherwise the
 * load is deferred while content is shown, or handed to loadWidgetPreviews with the paged view's
 * column count.
 */
package com.android.launcher2;

import java.util.ArrayList;

class EditModeLoadPageRunnable implements Runnable {
    final PagedViewGridLayout layout;
    final int page;
    final boolean immediate;
    final ArrayList items;
    final EditModeAppsPagedView pagedView;
    final int cellWidth;
    final int cellHeight;

    EditModeLoadPageRunnable(EditModeAppsPagedView pagedView, int cellWidth, int cellHeight, PagedViewGridLayout pagedViewGridLayout, boolean immediate, int page, ArrayList items) {
        this.pagedView = pagedView;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.layout = pagedViewGridLayout;
        this.immediate = immediate;
        this.page = page;
        this.items = items;
    }

    @Override
    public void run() {
        int lw = this.cellWidth;
        int lh = this.cellHeight;
        // The preview size comes from the first child widget when the page has one, and falls back
        // to the given cell size otherwise.
        if (this.layout.getChildCount() > 0) {
            int[] sz = ((PagedViewWidget) this.layout.getChildAt(0)).getPreviewSize();
            lw = sz[0];
            lh = sz[1];
        }
        final AsyncTaskPageData data;
        if (this.immediate) {
            // No task is given, so the loaded page is synced straight away without a cancellation
            // check.
            data = new AsyncTaskPageData(this.page, this.items, lw, lh, null, null);
            this.pagedView.loadWidgetPreviewsInBackground(null, data);
            this.pagedView.syncWidgetPreviewPage(data);
            return;
        }
        if (this.pagedView.contentShown) {
            // While content is shown, this runnable queues itself in mPendingRunnables instead of
            // loading now.
            this.pagedView.mPendingRunnables.add(this);
        } else {
            this.pagedView.loadWidgetPreviews(this.page, this.items, lw, lh, this.pagedView.mWidgetCountX);
        }
    }
}

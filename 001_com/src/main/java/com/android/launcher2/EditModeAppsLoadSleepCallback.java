/*
 * Background page-load step that waits sleepMs and then loads widget previews for the task's page
 * data.
 */
package com.android.launcher2;

class EditModeAppsLoadSleepCallback implements PageLoadCallback2 {
    final EditModeAppsPagedView pagedView;
    final int sleepMs;

    EditModeAppsLoadSleepCallback(EditModeAppsPagedView pagedView, int sleepMs) {
        this.pagedView = pagedView;
        this.sleepMs = sleepMs;
    }

    @Override
    public void onPageLoaded(PageLoadTask task, AsyncTaskPageData data) {
        // The finally block frees the page's bitmaps whenever the task was cancelled, even if
        // loading threw.
        try {
            try {
                // A failed or interrupted sleep is swallowed, and loading goes on.
                Thread.sleep(this.sleepMs);
            } catch (Exception e) {
            }
            this.pagedView.loadWidgetPreviewsInBackground(task, data);
        } finally {
            if (task.isCancelled()) {
                data.clearBitmaps(true);
            }
        }
    }
}

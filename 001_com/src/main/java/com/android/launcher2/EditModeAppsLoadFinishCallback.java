/*
 * Page-load completion handler. It removes the finished task from the paged view's task list, and
 * syncs the loaded preview page only when the task was not cancelled.
 */
package com.android.launcher2;

class EditModeAppsLoadFinishCallback implements PageLoadCallback2 {
    final EditModeAppsPagedView pagedView;

    EditModeAppsLoadFinishCallback(EditModeAppsPagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onPageLoaded(PageLoadTask task, AsyncTaskPageData data) {
        this.pagedView.mPageLoadTasks.remove(task);
        if (!task.isCancelled()) {
            this.pagedView.syncWidgetPreviewPage(data);
        }
    }
}

/*
 * Cancels running workspace animations through FolderUtil and records the current page in
 * FolderUtil.sCachePageIndex. It then hides the page indicator, the hotseat and every child of
 * that page. PostCheckRightPageRunnable reads the saved index to show the same page again.
 */
package com.android.launcher2;

import android.util.Log;
import android.view.View;

final class PostFirstPageLayoutRunnable implements Runnable {
    final Launcher launcher;
    final Workspace workspace;

    PostFirstPageLayoutRunnable(Workspace workspace,
            Launcher launcher) {
        this.workspace = workspace;
        this.launcher = launcher;
    }

    @Override
    public void run() {
        FolderUtil.cancelWorkspaceAnimations();
        int currentPage = workspace.getCurrentPage();
        Log.i("WorkspaceAssist", "hide workspace current page, currentPage = " + currentPage
                + ", page count = " + workspace.getPageCount());
        // Saving the index lets the restore target this page even if the current page changes in
        // between.
        FolderUtil.sCachePageIndex = currentPage;
        launcher.getPageContainerIndicator().setVisibility(View.INVISIBLE);
        launcher.getHotseat().setVisibility(View.INVISIBLE);

        CellLayout layout = (CellLayout) workspace.getPageAt(currentPage);
        if (GnUtils.isNotNull(layout)) {
            int childCount = layout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = layout.getChildAt(i);
                child.setVisibility(View.INVISIBLE);
            }
        }
    }
}

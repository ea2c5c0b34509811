/*
 * Undoes the hiding done by PostFirstPageLayoutRunnable. With page animation enabled, it looks up
 * the page stored in FolderUtil.sCachePageIndex and, if that page exists, makes all its children,
 * the page indicator and the hotseat visible. Otherwise it makes the workspace's parent visible.
 * It relies on sCachePageIndex still naming the page that was hidden.
 */
package com.android.launcher2;

import android.util.Log;
import android.view.View;

final class PostCheckRightPageRunnable implements Runnable {
    final Launcher launcher;
    final Workspace workspace;

    PostCheckRightPageRunnable(Workspace workspace,
            Launcher launcher) {
        this.workspace = workspace;
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (BitmapUtils.isPageAnimationEnabled()) {
            Log.i("WorkspaceAssist", "recover workspace currenPage, sCachePageIndex = "
                    + FolderUtil.sCachePageIndex);
            CellLayout layout = (CellLayout) workspace
            .getPageAt(FolderUtil.sCachePageIndex);
            if (layout != null) {
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = layout.getChildAt(i);
                    child.setVisibility(View.VISIBLE);
                }
                // The indicator and hotseat are shown only when the cached page exists.
                launcher.getPageContainerIndicator().setVisibility(View.VISIBLE);
                launcher.getHotseat().setVisibility(View.VISIBLE);
            }
        } else {
            ((View) workspace.getParent()).setVisibility(View.VISIBLE);
        }
    }
}

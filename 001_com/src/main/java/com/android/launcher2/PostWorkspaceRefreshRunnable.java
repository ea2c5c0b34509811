/*
 * Runnable that cancels workspace animations through FolderUtil and then hides the workspace's
 * parent with INVISIBLE, so the parent keeps its layout space.
 */
package com.android.launcher2;

import android.view.View;

final class PostWorkspaceRefreshRunnable implements Runnable {
    final Workspace workspace;
    
    PostWorkspaceRefreshRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    public void run() {
        FolderUtil.cancelWorkspaceAnimations();
        ((View)workspace.getParent()).setVisibility(View.INVISIBLE);
    }
}

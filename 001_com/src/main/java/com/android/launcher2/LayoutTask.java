/*
 * A Runnable that cancels any toast on screen and then has its MiniWorkspaceHelper refresh the
 * edit controller's app pages.
 */
package com.android.launcher2;

class LayoutTask implements Runnable {
    final MiniWorkspaceHelper owner;
    final Workspace workspace;

    LayoutTask(MiniWorkspaceHelper miniWorkspaceHelper,
            Workspace workspace) {
        super();
        owner = miniWorkspaceHelper;
        this.workspace = workspace;
    }

    @Override
    public void run() {
        GnUtils.cancelToast();
        owner.finishLayoutUpdate();
    }
}

/*
 * Makes the page indicator and hotseat visible when page animation is enabled, otherwise the
 * workspace's parent; unlike PostCheckRightPageRunnable, it leaves page children alone.
 */
package com.android.launcher2;

import android.view.View;

final class PostWorkspaceSyncRunnable implements Runnable {
    final Launcher launcher;
    final Workspace workspace;

    PostWorkspaceSyncRunnable(Launcher launcher,
            Workspace workspace) {
        this.launcher = launcher;
        this.workspace = workspace;
    }

    @Override
    public void run() {
        if (BitmapUtils.isPageAnimationEnabled()) {
            launcher.getPageContainerIndicator().setVisibility(View.VISIBLE);
            launcher.getHotseat().setVisibility(View.VISIBLE);
        } else {
            ((View) workspace.getParent()).setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Runnable that makes the workspace's parent view visible again; the parent must be a View, or the
 * cast throws.
 */
package com.android.launcher2;

import android.view.View;

final class PostWorkspaceInvalidateRunnable
    implements Runnable
{

    PostWorkspaceInvalidateRunnable(Workspace workspace)
    {
        this.workspace = workspace;
    }

    public void run()
    {
        ((View)workspace.getParent()).setVisibility(View.VISIBLE);
    }

    final Workspace workspace;
}

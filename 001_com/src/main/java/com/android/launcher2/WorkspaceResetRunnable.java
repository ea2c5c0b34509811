/*
 * Runnable that clears the workspace's animating flag, updates page drawing caches with false,
 * then runs an optional completion callback.
 */
package com.android.launcher2;

class WorkspaceResetRunnable implements Runnable {
	final Workspace workspace;
	final Runnable onDone;
	
	WorkspaceResetRunnable(Workspace wrk, Runnable onDone) {
		workspace = wrk;
		this.onDone = onDone;
	}
	
	@Override
	public void run() {
		workspace.isAnimating = false;
        workspace.updatePageDrawingCache(false);
        if (onDone != null)
            onDone.run();
	}
}

/*
 * Runnable that makes the launcher model reload the workspace when it runs.
 */
package com.android.launcher2;

class WorkspaceModelRunnable implements Runnable {
	final Workspace workspace;
	WorkspaceModelRunnable (Workspace wrk) {
		workspace = wrk;
	}
	public void run() {
		workspace.mLauncher.getModel().reloadWorkspace();
	}
}

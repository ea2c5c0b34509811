/*
 * Runnable that, when run, asks the workspace to schedule a delayed snap to the stored page
 * position.
 */
package com.android.launcher2;

class WorkspaceSetCurrentRunnable implements Runnable {
	final Workspace workspace;
	final int position;
	WorkspaceSetCurrentRunnable (Workspace workspace, int position) {
		this.workspace = workspace;
		this.position = position;
	}
	@Override
	public void run() {
		workspace.postDelayedPageSnap(position);
	}
}

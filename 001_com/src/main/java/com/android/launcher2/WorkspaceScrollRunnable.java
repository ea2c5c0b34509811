/*
 * Runnable that scrolls the workspace to a fixed page index, with no callback, when it runs.
 */
package com.android.launcher2;

class WorkspaceScrollRunnable implements Runnable {
	final Workspace workspace;
	final int position;
	WorkspaceScrollRunnable (Workspace workspace, int position) {
		this.workspace = workspace;
		this.position = position;
	}
	@Override
	public void run() {
		workspace.scrollToPage(position, null);
	}
}

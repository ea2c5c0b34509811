/*
 * Runnable that deletes empty cell layouts from the workspace, then refreshes the hotseat icons if
 * the launcher has a hotseat.
 */
package com.android.launcher2;

class WorkspaceUpdateRunnable implements Runnable {
	final Workspace workspace;
	WorkspaceUpdateRunnable (Workspace wrk) {
		workspace = wrk;
	}
	@Override
    public void run() {
        workspace.deleteEmptyCellLayouts();
        if (workspace.mLauncher.getHotseat() != null)
            workspace.mLauncher.getHotseat().refreshHotseatIcons();
    }

}

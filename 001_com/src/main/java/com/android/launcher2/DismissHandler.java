/*
 * Popup dismiss callback that resets the workspace pages after a drop once the popup closes.
 */
package com.android.launcher2;

class DismissHandler implements PopupDismissCallback {
	final Workspace workspace;
	DismissHandler (Workspace workspace) {
		this.workspace = workspace;
	}
	@Override
	public void onDismiss() {
		workspace.mLauncher.getWorkspace().resetPagesAfterDrop();
	}
}

/*
 * Animation-end callback that reports the workspace's last arranged item to the launcher, but only
 * while edit mode is on and active.
 */
package com.android.launcher2;

class WorkspaceAnimationEndListener implements AnimationEndCallback {
	final Workspace workspace;
	WorkspaceAnimationEndListener (Workspace ws) {
		workspace = ws;
	}
	@Override
	public void onAnimationEnd() {
		if (workspace.mLauncher.isInEditMode() && workspace.mLauncher.editModeActive)
			workspace.mLauncher.onItemChanged(workspace.mLastArrangedInfo);
	}
}

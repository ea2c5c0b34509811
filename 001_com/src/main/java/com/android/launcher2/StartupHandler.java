/*
 * Folder callbacks that record whether a folder is open, pausing edit mode while one is open and
 * resuming it on close; hover is ignored.
 */
package com.android.launcher2;

class StartupHandler implements LauncherDelegate {
	
	final Launcher launcher;
	StartupHandler(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onFolderOpen(FolderIcon icon) {
		launcher.folderOpen = true;
		launcher.pauseEditMode();
	}

	@Override
	public void onFolderClose() {
		launcher.folderOpen = false;
		launcher.resumeEditMode();
	}

	@Override
	public void onFolderHover(FolderIcon icon) {
	}

}

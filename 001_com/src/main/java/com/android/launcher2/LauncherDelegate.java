/*
 * Callbacks for a folder being opened, hovered and closed, implemented by StartupHandler.
 */
package com.android.launcher2;

public interface LauncherDelegate {
	void onFolderOpen(FolderIcon folderIcon);
	void onFolderHover(FolderIcon folderIcon);
	void onFolderClose();
}

package com.obtatec.module.folderpage;

import com.obtatec.module.LauncherStateListener;

/**
 * Created lazily on the first getInstance call. Arrange is always enabled.
 */
public class FolderPageHelper implements LauncherStateListener{
	private static FolderPageHelper instance;
	
	public static FolderPageHelper getInstance(){
		if(instance == null) instance = new FolderPageHelper();
		return instance;
	}

	/** Folders open as pages of one pager while the module is active. */
	public boolean isPaged() {
		return isActive();
	}

	/** Whether the system has Xspace (a second space for apps); this launcher's host has none. */
	public boolean hasXspace() {
		return false;
	}

	@Override
	public boolean isArrangeEnabled() {
		return true;
	}

}

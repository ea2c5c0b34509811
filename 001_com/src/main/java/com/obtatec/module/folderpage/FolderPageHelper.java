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

	/** On with its arrange flag (the on/off question of this module's version). */
	@Override
	public boolean isActive() {
		return isArrangeEnabled();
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

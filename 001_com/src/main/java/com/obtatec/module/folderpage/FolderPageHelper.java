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

	@Override
	public boolean isArrangeEnabled() {
		return true;
	}

}

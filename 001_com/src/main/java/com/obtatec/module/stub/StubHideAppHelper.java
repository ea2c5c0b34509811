/*
 * Accepts the launcher hooks for entering and leaving hide mode and for its lifecycle, does
 * nothing with any of them, and reports arrange as off.
 */
package com.obtatec.module.stub;

import com.android.launcher2.Launcher;
import com.obtatec.module.LauncherStateListener;

public class StubHideAppHelper implements LauncherStateListener{
	public StubHideAppHelper(Launcher launcher){
		
	}
	
	public void enterHideMode(){};
	
	public void exitHideMode(){};
	
	public void release(){};

	public void onPause(){};

	public void onResume(){};

	@Override
	public boolean isArrangeEnabled() {
		return false;
	}
	
}

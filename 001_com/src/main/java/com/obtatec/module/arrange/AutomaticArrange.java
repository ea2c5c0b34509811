/*
 * Module that reports arrange as enabled and, when startSmartArrange is called, marks the
 * workspace changed on the preview helper and calls resetSearchState(true). Its other
 * LauncherStateListener answers keep the interface defaults, which all come out false.
 */
package com.obtatec.module.arrange;

import com.android.launcher2.Launcher;
import com.android.launcher2.DebugLog;
import com.obtatec.module.LauncherStateListener;
import com.obtatec.smartarrange.SmartArrangePreviewHelper;

public class AutomaticArrange implements LauncherStateListener {
	public static final String ARRANGE_KEY = "auto_arrange";
	private static final String TAG = "AutomaticArrange";
	private Launcher mLauncher;
	private SmartArrangePreviewHelper arranger;

	public AutomaticArrange(Launcher launcher,
			SmartArrangePreviewHelper preArranger) {

		this.arranger = preArranger;
		this.mLauncher = launcher;
	}

	public void startSmartArrange() {

		DebugLog.d(TAG, "startSmartArrange");
		arranger.markWorkspaceChanged();
		mLauncher.resetSearchState(true);
	}

	@Override
	public boolean isArrangeEnabled() {
		return true;
	}

}

/*
 * Lazily created singleton that holds the launcher and answers whether edit mode is on, giving
 * false while no launcher is set. release drops the shared instance and its launcher, so the next
 * getInstance call builds a new manager.
 */
package com.android.launcher2;

public class EditModeManager {
	private static EditModeManager	instance	= null;
	private static final String		TAG			= "EditModeManager";
	private Launcher				mLauncher;

	private EditModeManager() {
	}

	public static synchronized EditModeManager getInstance() {
		if (instance == null) {
			instance = new EditModeManager();
		}
		return instance;
	}

	private synchronized static void clearInstance() {
		instance = null;
	}

	/**
	 * set the Launcher instance
	 */
	public void setLauncher(Launcher launcher) {
		mLauncher = launcher;
	}

	/**
	 * is it under editing mode.
	 */
	public boolean isEditing() {
		return mLauncher == null ? false : mLauncher.isInEditMode();
	}
	/**
	 * to release memory
	 */
	public void release() {
		clearInstance();
		mLauncher = null;
	}

}

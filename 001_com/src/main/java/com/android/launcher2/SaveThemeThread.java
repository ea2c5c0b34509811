/*
 * Thread that writes the given launcher configuration data away from the caller's thread.
 */
package com.android.launcher2;

class SaveThemeThread extends Thread {
	
	final LauncherHelper data;
	final Launcher launcher;
	 SaveThemeThread(Launcher launcher, String thread, LauncherHelper data) {
		// The string argument becomes the thread's name.
		super(thread);
		this.launcher = launcher;
		this.data = data;
	}
	
	@Override
	public void run() {
		Launcher.writeConfiguration(launcher, data);
	}
}

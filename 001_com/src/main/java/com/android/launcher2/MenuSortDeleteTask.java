/*
 * Runnable that deletes the record row keyed by a component string, on whatever thread runs it. It
 * logs an error when no row matched, for example for a component never recorded.
 */
package com.android.launcher2;

import android.content.ContentResolver;
import android.util.Log;

final class MenuSortDeleteTask implements Runnable {
	final ContentResolver contentResolver;
	final String componentName;

	MenuSortDeleteTask(ContentResolver contentResolver, String componentName) {
		this.contentResolver = contentResolver;
		this.componentName = componentName;
	}

	@Override
	public void run() {
		int result = contentResolver.delete(LauncherSettings.MainMenu.CONTENT_URI, "componentName=?",
				new String[] { componentName });
		if (result == 0) {
			Log.e("MainMenuSort", "delete [" + componentName + "] failed.");
		}

	}
}

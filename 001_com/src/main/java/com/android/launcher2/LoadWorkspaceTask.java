/*
 * Loads locale preferences into a new LauncherHelper on a background thread. On the UI thread it
 * then stores the result as the launcher's static loader callback and updates the locale config.
 */
package com.android.launcher2;

import android.os.AsyncTask;

class LoadWorkspaceTask extends AsyncTask<Void, Void, LauncherHelper> {

	final Launcher launcher;
	
	LoadWorkspaceTask(Launcher launcher){
		this.launcher = launcher;
	}
	@Override
	protected LauncherHelper doInBackground(Void... params) {
		LauncherHelper callback = new LauncherHelper();
        Launcher.loadLocalePrefs(launcher, callback);
		return callback;
	}
	
	@Override
	protected void onPostExecute(LauncherHelper result){
		applyLoadResult(result);
	}
	
	protected void applyLoadResult(LauncherHelper result){
		// Assigned before updateLocaleConfig runs.
		Launcher.sLoaderCallback = result;
        launcher.updateLocaleConfig();
	}
	
}

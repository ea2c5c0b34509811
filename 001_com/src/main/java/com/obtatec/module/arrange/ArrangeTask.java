/*
 * Execute once, with the launcher given at construction. doInBackground calls
 * BitmapUtils.setUserSmartArrangeStatus off the main thread and returns nothing, so no follow-up
 * work runs on the main thread.
 */
package com.obtatec.module.arrange;

import android.os.AsyncTask;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.Launcher;

/**
 * Runs after a smart arrangement was committed without its preview: records, off the main
 * thread, that the user has arranged, as confirming the preview does.
 */
public class ArrangeTask extends AsyncTask<Void, Void, Void> {
	private final Launcher mLauncher;

	public ArrangeTask(Launcher launcher) {
		mLauncher = launcher;
	}

	@Override
	protected Void doInBackground(Void... params) {
		BitmapUtils.setUserSmartArrangeStatus(mLauncher);
		return null;
	}
}

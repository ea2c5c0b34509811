/*
 * Runnable that clears the new-app marks for the given items through FolderUtil, then empties the
 * workspace's removed-package set if that set exists.
 */
package com.android.launcher2;

import android.content.Context;

import java.util.HashSet;

class WorkspaceCleanupRunnable implements Runnable {
	final Workspace workspace;
	final HashSet items;
	final Context context;
	WorkspaceCleanupRunnable (Workspace wrk, HashSet items, Context ctxt) {
		workspace = wrk;
		this.items = items;
		context = ctxt;
	}
	
	@Override
	public void run() {
		FolderUtil.removeNewAppMarks(items, context);
		if (workspace.mRemovedPackages != null)
			workspace.mRemovedPackages.clear();
	}

}

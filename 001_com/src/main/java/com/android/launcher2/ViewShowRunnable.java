/*
 * Runnable that makes a view visible and then runs an optional completion callback; either may be
 * null, and a null one is skipped.
 */
package com.android.launcher2;

import android.view.View;

class ViewShowRunnable implements Runnable {
	final Workspace workspace;
	final View view;
	final Runnable onDone;
	ViewShowRunnable(Workspace wrk, View view, Runnable onDone) {
		workspace = wrk;
		this.view = view;
		this.onDone = onDone;
	}
	@Override
	public void run() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (onDone != null)
            onDone.run();
	}
}

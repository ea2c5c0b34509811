/*
 * Wraps an action so it runs at once, unless the workspace is scrolling; then it is parked as the
 * workspace's pending action.
 */
package com.android.launcher2;

class DeferredRunnable implements Runnable {
	
	final Workspace workspace;
	final Runnable action;
    
	DeferredRunnable(Workspace wrk, final Runnable action) {
		workspace = wrk;
		this.action = action;
	}
    
	@Override
	public void run() {
        if (workspace.isScrolling()) {
        	// Overwrites any action parked earlier.
        	workspace.pendingAction = action;
        } else {
        	action.run();
        }
    }
}

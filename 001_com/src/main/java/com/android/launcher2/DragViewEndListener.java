/*
 * Drag-ready callback that passes the info's view and bitmap to the workspace drag controller to
 * start a bitmap drag.
 */
package com.android.launcher2;

class DragViewEndListener implements DragReadyListener {
	final Workspace workspace;
	DragViewEndListener (Workspace workspace) {
		this.workspace = workspace;
	}
	@Override
	public void onDragReady(DragInfo info) {
        workspace.mDragController.startBitmapDrag(info.view, info.mBitmap);
	}
}

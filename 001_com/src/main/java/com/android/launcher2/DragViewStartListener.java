/*
 * Drag-ready callback that records the dragged view on the workspace, then starts a drag with the
 * bitmap and the placement data carried by the DragInfo.
 */
package com.android.launcher2;

class DragViewStartListener implements DragReadyListener {
	final Workspace workspace;
	DragViewStartListener (Workspace wrk) {
		workspace = wrk;
	}
	@Override
	public void onDragReady(DragInfo info) {
		workspace.mCurrentDragView = info.view;
        workspace.mDragController.startDragWithBitmap(info.mBitmap, info.dragMode,
        		info.dropX, info.dragSource, info.tag,
        		info.dropY, info.offset, info.bounds, info.scale);
	}
}

/*
 * Drop-target callbacks for a drag on the paged apps view. onDragEnd undoes what onDropItem set
 * up: it re-enables scrolling and folder drag, turns orientation changes off, releases the held
 * install and uninstall events and shows the dragged view again.
 */
package com.android.launcher2;

import android.view.View;

class PageLoadCallback implements DropTarget{

	PageLoadCallback(AppsCustomizePagedView view) {
		pagedView = view;
	}

	/**
	 * Enters drag state, disables the pages, and queues install and uninstall events until
	 * onDragEnd runs.
	 */
	public void onDropItem(AppsCustomizeContainer2 container,
			Object model, int index) {
		pagedView.mLauncher.updateOrientation();
		pagedView.mEnableScroll = false;
		InstallShortcutReceiver.deferInstalls();
		UninstallShortcutReceiver.enableUninstallQueue();
	}

	public void onDragEnd() {
		pagedView.folderDragDisabled = false;
		pagedView.mLauncher.setOrientationEnabled(false);
		pagedView.mEnableScroll = true;
		InstallShortcutReceiver.resumeInstalls(pagedView.getContext());
		UninstallShortcutReceiver.disableAndFlushUninstallQueue(pagedView.getContext());
		if (pagedView.draggedView != null)
			pagedView.draggedView.setVisibility(View.VISIBLE);
		// Clearing the reference means a second onDragEnd leaves the view alone.
		pagedView.draggedView = null;
	}
	final AppsCustomizePagedView pagedView;

}

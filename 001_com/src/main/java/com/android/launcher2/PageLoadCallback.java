package com.android.launcher2;

import android.view.View;

class PageLoadCallback implements DropTarget{

	PageLoadCallback(AppsCustomizePagedView view) {
		view1 = view;
	}

	/**
	 * Enters drag state, disables the pages, and queues install and uninstall events until
	 * onDragEnd runs.
	 */
	public void onDropItem(AppsCustomizeContainer2 container,
			Object model, int index) {
		view1.mLauncher.enterDragState();
		view1.setPagesEnabled(false);
		InstallShortcutReceiver.enableInstallQueue();
		UninstallShortcutReceiver.enableUninstallQueue();
	}

	public void onDragEnd() {
		view1.folderDragDisabled = false;
		view1.mLauncher.updateDragState(false);
		view1.setPagesEnabled(true);
		// Flushes the queued install and uninstall events only after the pages are enabled again.
		InstallShortcutReceiver.disableAndFlushInstallQueue(view1.getContext());
		UninstallShortcutReceiver.disableAndFlushUninstallQueue(view1.getContext());
		// Shows the hidden dragged view again and then drops the reference to it.
		if (view1.draggedView != null)
			view1.draggedView.setVisibility(View.VISIBLE);
		view1.draggedView = null;
	}
	final AppsCustomizePagedView view1;

}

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
		view1.mLauncher.updateOrientation();
		view1.mEnableScroll = false;
		InstallShortcutReceiver.deferInstalls();
		UninstallShortcutReceiver.enableUninstallQueue();
	}

	public void onDragEnd() {
		view1.folderDragDisabled = false;
		view1.mLauncher.setOrientationEnabled(false);
		view1.mEnableScroll = true;
		// Flushes the queued install and uninstall events only after the pages are enabled again.
		InstallShortcutReceiver.resumeInstalls(view1.getContext());
		UninstallShortcutReceiver.disableAndFlushUninstallQueue(view1.getContext());
		// Shows the hidden dragged view again and then drops the reference to it.
		if (view1.draggedView != null)
			view1.draggedView.setVisibility(View.VISIBLE);
		view1.draggedView = null;
	}
	final AppsCustomizePagedView view1;

}

package com.obtatec.module.folderpage;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returning true swallows every touch, so the pager cannot be swiped while locked.
 */
class FolderTouchLock implements View.OnTouchListener {
	final FolderPage folderPage;
	final boolean consumeTouch;

	FolderTouchLock(FolderPage mFolderPage, boolean isTouchLocked) {
		folderPage = mFolderPage;
		consumeTouch = isTouchLocked;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return consumeTouch;
	}

}

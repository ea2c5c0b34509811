/*
 * A pager touch listener fixed at construction either to consume every touch, so the pager never
 * handles it, or to let every touch through.
 */
package com.obtatec.module.folderpage;

import android.view.MotionEvent;
import android.view.View;

class FolderTouchLock implements View.OnTouchListener {
	final FolderPage folderPage;
	final boolean consumeTouch;

	FolderTouchLock(FolderPage folderPage, boolean isTouchLocked) {
		this.folderPage = folderPage;
		consumeTouch = isTouchLocked;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return consumeTouch;
	}

}

package com.android.launcher2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listens to touches on the popup window. Dismisses the popup on a touch
 * outside of it and consumes all touches while a drag is in progress.
 */
class PopupTouchListener implements View.OnTouchListener {
	final ItemPopupMenu popup;

	PopupTouchListener(ItemPopupMenu popup) {
		this.popup = popup;
	}

	// if touched outside of popup, then hide popup and eat the event;
	// while dragging, eat every event
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Events are consumed by default, so while a drag is in progress every touch is eaten.
		boolean handled = true;

		Launcher launcher = popup.mLauncher;
		DragController dragController = launcher.getDragController();
		boolean isDragging = false;
		if (GnUtils.isNotNull(dragController)) {
			isDragging = dragController.isDragging();
		}
		if (!isDragging) {
			int action = motionEvent.getAction();
			// A touch outside the popup dismisses it and is consumed; any other touch goes on to
			// the popup.
			if (action == MotionEvent.ACTION_OUTSIDE) {
				popup.dismiss();
			} else {
				handled = false;
			}
		}
		return handled;
	}
}

/*
 * Marks the menu dismissed, so isAlive turns false, and then notifies its optional dismiss
 * callback.
 */
package com.android.launcher2;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final ItemPopupMenu popup;

	PopupDismissListener(ItemPopupMenu popup) {
		this.popup = popup;
	}
	
	public void onDismiss() {
		popup.dismissed = true;
		
		if (null != popup.dismissCallback) {
			popup.dismissCallback.onDismiss();
		}
	}
}

/*
 * Marks the popup as dismissed when its window closes, so isAlive then returns false.
 */
package com.android.launcher2;

import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {

    final PopupWindowBase popup;

    DismissListener(PopupWindowBase popup) {
        this.popup = popup;
    }

    public void onDismiss() {
        popup.dismissed = true;
    }
}

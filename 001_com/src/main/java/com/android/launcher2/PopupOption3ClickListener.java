/*
 * Handles the third option: posts message 103 carrying the anchor view to the menu's Handler, then
 * dismisses the menu.
 */
package com.android.launcher2;

import android.view.View;

class PopupOption3ClickListener implements View.OnClickListener {
    final ItemPopupMenu popup;
    final View view;
    PopupOption3ClickListener(ItemPopupMenu popup,View view) {
        this.popup = popup;this.view=view;
    }
    
    public void onClick(View v) {
        popup.mHandler.sendMessage(popup.mHandler.obtainMessage(103,view));
        popup.dismiss();
    }
}

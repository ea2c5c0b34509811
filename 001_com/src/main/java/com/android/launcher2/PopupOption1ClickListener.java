/*
 * Handles the first option: posts message 101 carrying the anchor view to the menu's Handler, then
 * dismisses the menu.
 */
package com.android.launcher2;

import android.view.View;

class PopupOption1ClickListener implements View.OnClickListener {
    final ItemPopupMenu popup;
    final View view;
    PopupOption1ClickListener(ItemPopupMenu popup,View view) {
        this.popup = popup;
        this.view=view;
    }
    
    public void onClick(View v) {
        popup.mHandler.sendMessage(popup.mHandler.obtainMessage(101,view));
        popup.dismiss();
    }
}

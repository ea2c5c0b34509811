/*
 * Handles the uninstall option. It posts message 102 carrying the anchor view to the menu's
 * Handler and dismisses the menu. It then passes the stored context and item to
 * BitmapUtils.onUninstallRequested.
 */
package com.android.launcher2;

import android.content.Context;
import android.view.View;

class PopupOption2ClickListener implements View.OnClickListener {
    final ItemPopupMenu popup; final View view;
    final Context context;
    final ItemInfo info;
    PopupOption2ClickListener(ItemPopupMenu popup,View view, Context context, ItemInfo info) {
        this.popup = popup;
        this.view=view;
        this.context=context;
        this.info=info;
    }
    
    public void onClick(View v) {
        popup.mHandler.sendMessage(popup.mHandler.obtainMessage(102,view));
        popup.dismiss();
        
        BitmapUtils.onUninstallRequested(context,info);
    }
}

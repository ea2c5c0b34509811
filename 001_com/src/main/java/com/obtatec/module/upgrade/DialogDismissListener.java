/*
 * Handles a click on a dialog by storing that traffic tips may show again. It neither closes the
 * dialog nor notifies the manager itself.
 */
package com.obtatec.module.upgrade;

import android.content.Context;
import android.content.DialogInterface;

import com.android.launcher2.BitmapUtils;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final UpgradeManager manager;
    final Context context;
    
    /**
     * 构建函数
     * @param manager 外部实例
     * @param context Context
     */
    DialogDismissListener(UpgradeManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stores true whichever button was pressed, which undoes any earlier opt-out.
        BitmapUtils.setAllowShowTrafficTips(context, true);
    }

}

/*
 * Handles a confirm click on the traffic-tips dialog. It saves whether the tip may show again,
 * closes the dialog, and then tells the manager's flux listener to go on.
 */
package com.obtatec.module.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.android.launcher2.BitmapUtils;

class DialogConfirmListener implements DialogInterface.OnClickListener {

    final UpgradeManager manager;
    final CheckBox checkbox;
    final Context context;
    
    /**
     * 构建函数
     * @param manager 外部实例
     * @param checkbox 检测是否为再次提示
     * @param context Context
     */
    DialogConfirmListener(UpgradeManager manager, CheckBox checkbox, Context context) {
        this.manager = manager;
        this.checkbox = checkbox;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A checked box stores false so the tip is not shown again; an unchecked box stores true.
        if (checkbox.isChecked()) {
            BitmapUtils.setAllowShowTrafficTips(context, false);
        } else {
            BitmapUtils.setAllowShowTrafficTips(context, true);
        }
        // The dialog is dismissed before the listener runs, so whatever the listener opens next
        // appears after it has closed.
        dialog.dismiss();
        // With no flux listener registered, the click only saves the preference.
        if (manager.fluxDialogListener != null) {
            manager.fluxDialogListener.onFluxConfirmed();
        }
    }

}

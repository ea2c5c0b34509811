/*
 * Key listener attached to the confirmation dialog; by returning false it leaves every key to the
 * dialog's default handling.
 */
package com.obtatec.module.wifiupgrade;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 对话框监听事件支配器
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
    final ConfirmDialogHelper dialogHelper;

    DialogKeyListener(ConfirmDialogHelper helper) {
        this.dialogHelper = helper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 不消费按键事件
        return false;
    }
}

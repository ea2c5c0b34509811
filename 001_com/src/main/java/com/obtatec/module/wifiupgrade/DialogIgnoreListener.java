/*
 * Handles the negative button: closes the dialog, drops the helper's reference, then reports
 * onIgnore.
 */
package com.obtatec.module.wifiupgrade;

import android.content.DialogInterface;

/**
 * 忽略对话框按钮事件支配器
 */
class DialogIgnoreListener implements DialogInterface.OnClickListener {
    final ConfirmDialogHelper dialogHelper;
    final ConfirmDialogListener listener;

    DialogIgnoreListener(ConfirmDialogHelper helper, final ConfirmDialogListener listener) {
        this.dialogHelper = helper;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing the field first lets a later showConfirmDialog build a new dialog instead of
        // returning early.
        dialogHelper.confirmDialog.dismiss();
        dialogHelper.confirmDialog = null;
        listener.onIgnore();
    }
}

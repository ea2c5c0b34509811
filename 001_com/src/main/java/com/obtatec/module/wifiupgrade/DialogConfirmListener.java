/*
 * Handles the positive button: closes the dialog, drops the helper's reference, then reports
 * onConfirm.
 */
package com.obtatec.module.wifiupgrade;

import android.content.DialogInterface;

/**
 * 确认对话框按钮事件监听支配器
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
    final ConfirmDialogHelper dialogHelper;
    final ConfirmDialogListener listener;

    DialogConfirmListener(ConfirmDialogHelper helper, final ConfirmDialogListener listener) {
        this.dialogHelper = helper;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The reference is cleared before the listener runs, so a dialog requested from the
        // callback is not blocked by the old one.
        dialogHelper.confirmDialog.dismiss();
        dialogHelper.confirmDialog = null;
        listener.onConfirm();
    }
}

/*
 * Dialog key listener that cancels the dialog whenever a key is released and consumes every key
 * event, so the dialog's own key handling, including Back, is bypassed.
 */
package com.android.launcher2;

import lorrotia.app.AmigoAlertDialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogCancelKeyListener implements DialogInterface.OnKeyListener {
    final Launcher launcher;
    final AmigoAlertDialog dialog;

    DialogCancelKeyListener(Launcher launcher, AmigoAlertDialog dialog) {
        this.launcher = launcher;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode,
            KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            dialog.cancel();
        }
        return true;
    }
}

/*
 * Key listener for the version-check progress dialog, which is built non-cancelable; Back closes
 * the dialog through the manager and is consumed.
 */
package com.obtatec.module.upgrade;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyHandler implements DialogInterface.OnKeyListener {
    final UpgradeManager manager;

    DialogKeyHandler(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consume = false;
        // Only Back is handled; returning false for other keys leaves them to the dialog's default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            manager.dismissCheckNewVersionDialog();
            consume = true;
        }
        return consume;
    }
}

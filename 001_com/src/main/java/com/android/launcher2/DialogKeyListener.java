/*
 * Cancels the launcher's menu dialog when any key is released, as long as the launcher still holds
 * a dialog.
 */
package com.android.launcher2;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final Launcher mLauncher;

    DialogKeyListener(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction()==KeyEvent.ACTION_UP && mLauncher.mMenuDialog != null){
            mLauncher.mMenuDialog.cancel();
        }
        // Returning true consumes every key, down events included, so the dialog never handles
        // keys itself.
        return true;
    }
}

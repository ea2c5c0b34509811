/*
 * Clears the launcher's menu dialog reference on dismiss, so later null checks see no open menu.
 */
package com.android.launcher2;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final Launcher mLauncher;

    DialogDismissListener(Launcher launcher) {
        mLauncher = launcher;
    }

    public void onDismiss(DialogInterface d) {
        mLauncher.mMenuDialog = null;
    }
}

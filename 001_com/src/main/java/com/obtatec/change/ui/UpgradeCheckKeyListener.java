/*
 * Dialog key handler for the upgrade check screen that treats the back key as cancel: it logs,
 * cancels the shared upgrade manager and finishes the activity.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.obtatec.change.business.manager.UpgradeManager;
import com.obtatec.change.framework.util.LogUtil2;

class UpgradeCheckKeyListener implements android.content.DialogInterface.OnKeyListener {
    final UpgradeCheckActivity activity;

    UpgradeCheckKeyListener(UpgradeCheckActivity upgradecheckactivity) {
        activity = upgradecheckactivity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            LogUtil2.logDebug("UpgradeCheckActivity", (new StringBuilder()).append("OnKeyListener keyCode ").append(keyCode).toString());
            UpgradeManager.getInstance().cancel();
            activity.finish();
        }
        // Returning false leaves every key, back included, to the dialog's default handling as
        // well.
        return false;
    }
}

/*
 * Records an uninstall-dialog statistics event when the back key is released on the dialog. The
 * event is tagged by whether the launcher is in edit mode.
 */
package com.android.launcher2;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.obtatec.module.statistics.StatisticsUtil;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final Launcher launcher;

    BackKeyListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Stays false, so the event is never consumed here and the dialog keeps its own back
        // handling.
        boolean result = false;
        // Only the key-up of back counts, so one press logs once and not on both down and up.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i("StatisticsUtil", "mBackgroundUninstallDialog event.getAction()=" + event.getAction());
            if (launcher.isInEditMode()) {
                StatisticsUtil.recordEditModeUninstall(launcher.mAppContext, "back");
            } else {
                StatisticsUtil.recordUninstallClick(launcher.mAppContext, "back");
            }
        }
        return result;
    }
}

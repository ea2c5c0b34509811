/*
 * Records a BACK statistic when the default launcher dialog receives the back key. It returns
 * false so the dialog still handles the key normally.
 */
package com.obtatec.module.defaultlauncher;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.obtatec.module.statistics.StatisticsUtil;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final DefaultLauncherDialog dialog;

    DialogKeyListener(DefaultLauncherDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StatisticsUtil.recordDefaultDialogByFlag(this.dialog.mContext, this.dialog.fromUser, "BACK");
        }
        return false;
    }
};

/*
 * Handles the close-system-dialogs broadcast: it closes the launcher's own dialogs, resets a
 * showing smart-arrange preview and notifies the workspace. When the reason is the Home key, it
 * also records a statistic and calls scrollToRightIfNeeded.
 */
package com.android.launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.module.statistics.StatisticsUtil;

class CloseSystemDialogsReceiver extends BroadcastReceiver {
	final Launcher launcher;
	static final String REASON_KEY = "reason"; //$NON-NLS-1$
    static final String HOME_KEY_REASON = "homekey"; //$NON-NLS-1$
    
    CloseSystemDialogsReceiver(Launcher launcher) {
    	this.launcher = launcher;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
    	launcher.closeSystemDialogs();
        if (launcher.mSmartArrange != null && launcher.isSmartArrangePreview()) {
            launcher.mSmartArrange.resetPreview();
        }
        
        if(launcher.mWorkspace != null)
        {
            launcher.mWorkspace.onCloseSystemDialogs();
        }
        final String action = intent.getAction();
        DebugLog.d("Launcher",
                "CloseSystemDialogsIntentReceiver : action = " + action); //$NON-NLS-1$
        // The steps above run for any intent delivered here; only the Home key branch depends on
        // the action, and action.equals requires the intent to carry an action.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            final String reason = intent.getStringExtra(REASON_KEY);
            // A missing reason extra is handled like any reason other than the Home key.
            if ((reason != null) && reason.equals(HOME_KEY_REASON)) {
                StatisticsUtil.recordHomeFromYours(launcher);
                launcher.scrollToRightIfNeeded();
            }
        }
    }
}

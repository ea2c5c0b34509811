/*
 * On each connectivity broadcast, decides whether to start a background sync with the
 * classification server. It first checks that the manager has been started. It then checks that
 * the network suits the current theme mode. It then starts at most one update: the long-period
 * full request if that period is due, otherwise the short-period upload of unclassified apps.
 * Neither update starts while the manager's isRequesting flag is set.
 */
package com.obtatec.smartarrange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;

/**
 * 网络变化receiver
 * 
 */
class NetworkChangeReceiver extends BroadcastReceiver {

    final SmartArrangeManager manager;

    NetworkChangeReceiver(SmartArrangeManager smartarrangemanager) {
        manager = smartarrangemanager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.d("SmartArrangeService", "onReceive, action = " + intent.getAction());

        // mLoopHandler is null before start() and after release(); both updates post to it, so
        // nothing could run then anyway.
        if (manager.mLoopHandler == null) {
            return;
        }
        
        // In legacy theme mode only Wi-Fi counts, and a true result from isAllowShowTrafficTips
        // also ends the check without an update.
        if (GnUtils.isLegacyThemeSupported()) {
            if (!BitmapUtils.isWifiConnected(context)) {
                DebugLog.d("SmartArrangeService", "onReceive, not wifi network");
                return;
            } else if (BitmapUtils.isAllowShowTrafficTips(context)) {
                DebugLog.d("SmartArrangeService", "onReceive, internet permits");
                return;
            }
        } else {
            if (!BitmapUtils.isNetworkConnected(context)) {
                DebugLog.d("SmartArrangeService", "onReceive, has not network");
                return;
            }
        }
        
        
        
        boolean isTime = manager.isLongPeriodDue();
        DebugLog.d("SmartArrangeService", (new StringBuilder())
                .append("onReceive, is time on long period? ").append(isTime).toString());
        // Both period starts are reset after a long update, so the short period is not due again
        // right after it.
        if (isTime && !manager.isRequesting) {
            manager.startLongPeriodUpdate();
            manager.setLongPeriodStart(manager.mContext, System.currentTimeMillis());
            manager.setShortPeriodStart(manager.mContext, System.currentTimeMillis());
        } else {
            isTime = manager.isShortPeriodDue();
            DebugLog.d("SmartArrangeService", (new StringBuilder())
                    .append("onReceive, is time on short period? ").append(isTime).toString());
            if (isTime && !manager.isRequesting) {
                // Passing null makes the uploader read the stored unclassified apps itself when it
                // runs on the handler thread.
                manager.requestUnclassifiedApps(null);
                manager.setShortPeriodStart(manager.mContext, System.currentTimeMillis());
            }
        }
    }
}

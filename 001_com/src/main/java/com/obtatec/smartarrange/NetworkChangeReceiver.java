package com.obtatec.smartarrange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher2.DeviceUtils;
import com.android.launcher2.GnUtils;
import com.android.launcher2.Logger;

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
        Logger.d("SmartArrangeService", "onReceive, action = " + intent.getAction());

        if (manager.mLoopHandler == null) {
            return;
        }
        
        if (GnUtils.isLegacyThemeSupported()) {
            if (!DeviceUtils.isWifiConnected(context)) {
                Logger.d("SmartArrangeService", "onReceive, not wifi network");
                return;
            } else if (DeviceUtils.isAllowShowTrafficTips(context)) {
                Logger.d("SmartArrangeService", "onReceive, internet permits");
                return;
            }
        } else {
            if (!DeviceUtils.isNetworkConnected(context)) {
                Logger.d("SmartArrangeService", "onReceive, has not network");
                return;
            }
        }
        
        
        
        boolean isTime = manager.isLongPeriodDue();
        Logger.d("SmartArrangeService", (new StringBuilder())
                .append("onReceive, is time on long period? ").append(isTime).toString());
        if (isTime && !manager.isRequesting) {
            manager.startLongPeriodUpdate();
            manager.setLongPeriodStart(manager.mContext, System.currentTimeMillis());
            manager.setShortPeriodStart(manager.mContext, System.currentTimeMillis());
        } else {
            isTime = manager.isShortPeriodDue();
            Logger.d("SmartArrangeService", (new StringBuilder())
                    .append("onReceive, is time on short period? ").append(isTime).toString());
            if (isTime && !manager.isRequesting) {
                manager.requestUnclassifiedApps(null);
                manager.setShortPeriodStart(manager.mContext, System.currentTimeMillis());
            }
        }
    }
}

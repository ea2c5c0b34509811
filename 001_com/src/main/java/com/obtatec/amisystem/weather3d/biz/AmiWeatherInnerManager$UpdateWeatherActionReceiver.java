/*
 * Forwards a matching broadcast to the owning AmiWeatherInnerManager so that its weather listeners
 * are notified.
 */
package com.obtatec.amisystem.weather3d.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher2.DebugLog;

public class AmiWeatherInnerManager$UpdateWeatherActionReceiver extends BroadcastReceiver {

    final AmiWeatherInnerManager manager;

    protected AmiWeatherInnerManager$UpdateWeatherActionReceiver(
            AmiWeatherInnerManager weathermanager) {
        super();
        manager = weathermanager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.d("AmiWeatherInnerManager.UpdateWeatherActionReceiver", intent
                .getAction());
        manager.notifyListeners();
    }

}

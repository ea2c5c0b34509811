package com.fenrovel.planting.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/* Stand-in for the selrorix SDK's base receiver (the SDK is not served anywhere): hands each broadcast to doReceive. */
public abstract class SelrorixBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        doReceive(context, intent);
    }

    public abstract void doReceive(Context context, Intent intent);
}

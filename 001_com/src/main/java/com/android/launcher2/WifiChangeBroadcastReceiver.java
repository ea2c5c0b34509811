package com.android.launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Forwards Wi-Fi state-change broadcasts to every registered IntentHandler, in the order they were
 * added. Handlers that GnUtils.isNull rejects are skipped on add and remove.
 */
public class WifiChangeBroadcastReceiver extends BroadcastReceiver {
    /**
     * Raw list of IntentHandler; duplicates are allowed, and remove drops only the first match.
     */
    private ArrayList mReceivers = new ArrayList();

    public WifiChangeBroadcastReceiver() {
    }

    public void addReceiver(IntentHandler handler) {
        if (!GnUtils.isNull(handler)) {
            mReceivers.add(handler);
        }
    }

    public void removeReceiver(IntentHandler handler) {
        if (!GnUtils.isNull(handler)) {
            mReceivers.remove(handler);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")
                || action.equals("android.net.wifi.STATE_CHANGE")) {
            // Handlers are called while the list is being iterated, so a handler that adds or
            // removes receivers during the call would make the iterator throw.
            if (mReceivers.size() != 0){
                Iterator iter = mReceivers.iterator();
                while (iter.hasNext()) {
                    IntentHandler handler = (IntentHandler) iter.next();
                    handler.onReceiveIntent(context, intent);
                }   
            }
        }
    }
    
    public void clearReceivers() {
        mReceivers.clear();
    }
}

/*
 * Forwards every received broadcast to the view's onTimeChanged, whatever its action; registered
 * for time ticks, time sets and zone changes.
 */
package com.obtatec.liveview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TimeChangeReceiver extends BroadcastReceiver {

    final LiveBubbleTextView view;

    TimeChangeReceiver(LiveBubbleTextView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.onTimeChanged();
    }
}

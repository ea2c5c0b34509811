package com.selrorix.plugin.module.impl;

import android.content.Context;
import android.content.Intent;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): a module's receiver body. */
public interface IBroadcastReceiverHandler {

    void doReceive(Context context, Intent intent);
}

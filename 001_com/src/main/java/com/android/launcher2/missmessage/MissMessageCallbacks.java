package com.android.launcher2.missmessage;

import android.content.ComponentName;

/**
 * Told by MissMessageManager when the unread count of a component changes.
 */
public interface MissMessageCallbacks {
    void onUnreadChanged(ComponentName component, int count);
}

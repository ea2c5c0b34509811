/*
 * Wraps an ActivityInfo as a component item whose string form names that activity's package.
 */
package com.android.launcher2;

import android.content.pm.ActivityInfo;

class AppShortcutInfo extends ComponentItemInfo {
    
    public AppShortcutInfo(ActivityInfo info) {
        activityInfo = info;
    }

    public ActivityInfo activityInfo;

    public String toString() {
        return "Shortcut: " + activityInfo.packageName;
    }

}

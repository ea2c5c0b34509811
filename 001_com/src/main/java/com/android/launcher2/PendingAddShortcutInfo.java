/*
 * Pending shortcut addition holding an ActivityInfo given at construction. toString reads its
 * package, so that info must not be null.
 */
package com.android.launcher2;

import android.content.pm.ActivityInfo;

class PendingAddShortcutInfo extends PendingAddItemInfo {
    public PendingAddShortcutInfo(ActivityInfo shortcutActivityInfo) {
        this.mShortcutActivityInfo = shortcutActivityInfo;
    }

    public ActivityInfo mShortcutActivityInfo;

    @Override
    public String toString() {
        return "Shortcut: " + mShortcutActivityInfo.packageName;
    }
}

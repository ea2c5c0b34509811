/*
 * Runs on the thread started by ShortcutInfo.loadLaunchStats and overwrites the shortcut's
 * launchCount with MainMenuSortHelper's click count for componentName.toString().
 */
package com.android.launcher2;

import android.content.Context;

class LaunchCountTask implements Runnable {
    final Context context;
    final ShortcutInfo shortcut;

    LaunchCountTask(ShortcutInfo shortcutInfo, Context c) {
        shortcut = shortcutInfo;
        context = c;
    }

    public void run() {
        shortcut.launchCount = MainMenuSortHelper.getClickCount(context, shortcut.componentName.toString());
    }
}

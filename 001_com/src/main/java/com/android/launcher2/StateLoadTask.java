/*
 * Started by ShortcutInfo.loadState; on that thread it refreshes isInDatabase from FirstInstall,
 * recomputes sortKey from the title, reloads launchCount, then adds one to the shared
 * launchCounter.
 */
package com.android.launcher2;

import android.content.Context;

class StateLoadTask implements Runnable {
    final ShortcutInfo shortcut;
    final Context context;

    StateLoadTask(ShortcutInfo shortcutInfo, Context c) {
        shortcut = shortcutInfo;
        context = c;
    }

    public void run() {
        shortcut.checkInDb(context);
        shortcut.sortKey = GnUtils.getSortKey(String.valueOf(shortcut.title));
        shortcut.launchCount = MainMenuSortHelper.getClickCount(context, shortcut.componentName.toString());
        ShortcutInfo.launchCounter++;
    }
}

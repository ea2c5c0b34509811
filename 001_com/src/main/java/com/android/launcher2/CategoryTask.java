package com.android.launcher2;

import android.content.Context;

class CategoryTask implements Runnable {
    final ShortcutInfo shortcut;
    final Context context;

    CategoryTask(ShortcutInfo shortcutInfo, Context c) {
        shortcut = shortcutInfo;
        context = c;
    }

    public void run() {
        // Uses componentName.toString(), not the short flattened key stored in component.
        shortcut.sortKey = MainMenuSortHelper.getAppName(context, shortcut.componentName.toString());
    }
}

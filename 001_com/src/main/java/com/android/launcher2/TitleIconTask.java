/*
 * Started by startIconUpdate; only recomputes sortKey from the title, which String.valueOf turns
 * into "null" when absent.
 */
package com.android.launcher2;

class TitleIconTask implements Runnable {
    final ShortcutInfo shortcut;

    TitleIconTask(ShortcutInfo shortcut) {
        this.shortcut = shortcut;
    }

    public void run() {
        shortcut.sortKey = GnUtils.getSortKey(String.valueOf(shortcut.title));
    }
}

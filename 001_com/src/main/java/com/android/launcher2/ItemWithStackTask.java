/*
 * A Runnable that holds an item, its id and a captured stack. When run, it calls
 * LauncherModel.checkItemInfo with all three.
 */
package com.android.launcher2;

/**
 * Checks, on the loader thread, that the model holds this item under its id; a mismatch reports
 * the stack of the code that queued the check.
 */
final class ItemWithStackTask implements Runnable {
    final long itemId;
    final ItemInfo item;
    final StackTraceElement[] stackTrace;

    ItemWithStackTask(long itemId, ItemInfo item, StackTraceElement[] stackTrace) {
        this.itemId = itemId;
        this.item = item;
        this.stackTrace = stackTrace;
    }

    @Override
    public void run() {
        // The check runs under LauncherModel.dbLock, so it never overlaps other code that holds
        // that lock.
        synchronized (LauncherModel.dbLock) {
            LauncherModel.checkItemInfo(itemId, item, stackTrace);
        }
    }
}

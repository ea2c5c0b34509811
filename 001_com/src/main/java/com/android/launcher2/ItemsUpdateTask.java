/*
 * Saves each item of a list to the database in list order, then hands the optional runnable to the
 * model's main-thread queue, so that code runs only after every write call has returned.
 */
package com.android.launcher2;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

/**
 * Writes the items' rows from their current state, then runs the runnable on the main thread.
 */
final class ItemsUpdateTask implements Runnable {
    final LauncherModel model;
    final List items;
    final Runnable runnable;

    ItemsUpdateTask(LauncherModel model, List items, Runnable runnable) {
        this.model = model;
        this.items = items;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        Context context = LauncherAppState.getAppContext();
        for (Object item : items) {
            // A new ContentValues for each item, so columns written for one item never carry over
            // to the next.
            ContentValues values = new ContentValues();
            ((ItemInfo) item).writeToValues(values);
            // Each list element is cast to ItemInfo, so the list must hold only ItemInfo objects.
            LauncherModel.updateItemInDatabaseHelper(context, values, (ItemInfo) item);
        }
        if (runnable != null) {
            // Posted, not run, so the runnable executes on the queue's thread and not on the
            // thread doing the writes.
            model.mainThreadQueue.post(runnable);
        }
    }
}

/*
 * Swaps two desktop screens. run renumbers the stored rows in three updates through a scratch
 * screen value of -1, then, holding LauncherModel.dbLock, swaps the screen field of the in-memory
 * desktop items on either screen. moveScreen touches only desktop rows (container -100) on the
 * given screen.
 */
package com.android.launcher2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

/**
 * Swaps the desktop items of two screens, in the database and in the model.
 */
final class UpdateScreensTask implements Runnable {
    final LauncherModel model;
    final Context context;
    final int first;
    final int second;

    UpdateScreensTask(LauncherModel model, Context context, int first, int second) {
        this.model = model;
        this.context = context;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        ContentResolver cr = context.getContentResolver();
        // A direct swap would merge both screens, so a scratch value is used. With first 1 and
        // second 3: items of screen 1 go to -1, those of 3 go to 1, then those at -1 go to 3.
        moveScreen(cr, first, -1);
        moveScreen(cr, second, first);
        // The scratch step assumes no desktop row already sits on screen -1; any that did would
        // end up on second too.
        moveScreen(cr, -1, second);
        // The in-memory items are changed under the same lock the model uses for itemsById.
        synchronized (LauncherModel.dbLock) {
            for (ItemInfo info : LauncherModel.itemsById.values()) {
                if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP && (info.screen == first || info.screen == second)) {
                    // Only desktop items on the two screens change; each takes the other screen's
                    // number.
                    info.screen = info.screen == first ? second : first;
                }
            }
        }
    }

    private void moveScreen(ContentResolver cr, int from, int to) {
        ContentValues values = new ContentValues();
        values.put("screen", to);
        // Uses the no-notification URI, and the selection limits the update to desktop rows of the
        // from screen.
        cr.update(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, values,
                "container=-100 AND screen=?", new String[] { String.valueOf(from) });
    }
}

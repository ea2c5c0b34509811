/*
 * Writes a rebuilt shortcut's component, intent, title and itemType to its stored row when run.
 * The intent is stored as its URI string, and the row is addressed by the shortcut's id under
 * whichever table its container type selects.
 */
package com.android.launcher2;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Writes a recreated shortcut's component, intent, title and type back to its row: favorites for
 * desktop and hotseat items, main_menus for the others.
 */
final class UpdateShortcutTask implements Runnable {
    final ShortcutInfo info;
    final Context context;

    UpdateShortcutTask(ShortcutInfo info, Context context) {
        this.info = info;
        this.context = context;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("component", info.component);
        // toUri(0) gives the intent's string form, which is what the intent column holds.
        values.put("intent", info.mIntent.toUri(0));
        // String.valueOf turns a null title into the text "null" instead of failing.
        values.put("title", String.valueOf(info.title));
        values.put("itemType", info.itemType);
        // Desktop and -101 (the dock's container) rows belong to favorites; any other container
        // type is written to the main menu table.
        Uri uri = info.containerType != LauncherSettings.Favorites.CONTAINER_DESKTOP && info.containerType != -101L
                ? LauncherSettings.MainMenu.getContentUri(info.id, false)
                : LauncherSettings.Favorites.getContentUri(info.id, false);
        context.getContentResolver().update(uri, values, null, null);
    }
}

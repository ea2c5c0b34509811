/*
 * When run, inserts the captured values as one row at the favorites CONTENT_URI_NO_NOTIFICATION
 * address, on whatever thread executes it.
 */
package com.android.launcher2;

import android.content.ContentResolver;
import android.content.ContentValues;

final class InsertNoNotifyTask implements Runnable {
    final ContentResolver resolver;
    final ContentValues values;

    InsertNoNotifyTask(ContentResolver resolver, ContentValues values) {
        this.resolver = resolver;
        this.values = values;
    }

    public void run() {
        resolver.insert(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, values);
    }
}

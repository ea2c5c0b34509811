/*
 * When run, inserts the captured values as one row at the main menu CONTENT_URI, on whatever
 * thread executes the runnable.
 */
package com.android.launcher2;

import android.content.ContentResolver;
import android.content.ContentValues;

final class InsertTask implements Runnable {
    final ContentResolver resolver;
    final ContentValues values;

    InsertTask(ContentResolver resolver, ContentValues values) {
        this.resolver = resolver;
        this.values = values;
    }

    public void run() {
        resolver.insert(LauncherSettings.MainMenu.CONTENT_URI, values);
    }
}

/*
 * Moves pre-installed app rows from one package name to another: run sets the key column to the
 * new name on every PreInstallApps row whose key equals the old name. When no row matches, the
 * update changes nothing.
 */
package com.android.launcher2;

import android.content.ContentValues;
import android.content.Context;

/**
 * Moves the pre-install rows kept under the old package name to the new one.
 */
final class UpdateComponentTask implements Runnable {
    final String oldPackageName;
    final String newPackageName;
    final Context context;

    UpdateComponentTask(String oldPackageName, String newPackageName, Context context) {
        this.oldPackageName = oldPackageName;
        this.newPackageName = newPackageName;
        this.context = context;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("key", newPackageName);
        // The old name goes in as a selection argument, not into the where text.
        context.getContentResolver().update(LauncherSettings.PreInstallApps.CONTENT_URI, values,
                "key=?", new String[] { oldPackageName });
    }
}

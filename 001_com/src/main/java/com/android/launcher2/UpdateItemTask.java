/*
 * When run, writes the captured values into every pre-installed app row whose key column equals
 * the item's package name. The number of updated rows is ignored.
 */
package com.android.launcher2;

import android.content.ContentResolver;
import android.content.ContentValues;

final class UpdateItemTask implements Runnable {
    final ItemInfo item;
    final ContentResolver resolver;
    final ContentValues values;

    UpdateItemTask(ItemInfo item, ContentResolver resolver, ContentValues values) {
        this.item = item;
        this.resolver = resolver;
        this.values = values;
    }

    public void run() {
        // The ? is bound to the package name through the selection arguments rather than joined
        // into the text.
        String where = "key" + "=" + "?";
        resolver.update(LauncherSettings.PreInstallApps.CONTENT_URI, values, where, new String[] { String.valueOf(item.packageName) });
    }
}

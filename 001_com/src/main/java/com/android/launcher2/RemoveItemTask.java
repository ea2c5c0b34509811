/*
 * When run, deletes pre-installed app rows whose key column equals the item's package name. Only
 * if at least one row was deleted does it tell PreInstallManager that the item was removed.
 */
package com.android.launcher2;

import android.content.ContentResolver;
import android.content.Context;

import com.android.launcher2.preInstall.PreInstallManager;

final class RemoveItemTask implements Runnable {
    final ItemInfo item;
    final ContentResolver resolver;
    final Context mContext;

    RemoveItemTask(ItemInfo item, ContentResolver resolver, Context context) {
        this.item = item;
        this.resolver = resolver;
        this.mContext = context;
    }

    public void run() {
        String where = "key" + "=" + "?";
        // The package name is passed as a bound argument for the ? placeholder; String.valueOf
        // turns a null name into the text null.
        if (resolver.delete(LauncherSettings.PreInstallApps.CONTENT_URI, where, new String[] { String.valueOf(item.packageName) }) > 0) {
            // Requires the item to be a ShortcutInfo, or this cast throws ClassCastException.
            final ShortcutInfo info = (ShortcutInfo) item;
            PreInstallManager.getInstance(mContext).onItemChanged(info, "remove");
        }
    }
}

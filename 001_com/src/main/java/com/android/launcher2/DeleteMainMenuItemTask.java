/*
 * Runnable that logs a main-menu item and deletes its row at uri with no selection. Unlike the
 * desktop delete, it touches no cell bookkeeping, intent record or model cache.
 */
package com.android.launcher2;

import android.content.ContentResolver;
import android.net.Uri;

final class DeleteMainMenuItemTask implements Runnable {
        final ItemInfo item;
        final ContentResolver cr;
        final Uri uri;

        DeleteMainMenuItemTask(ItemInfo item, ContentResolver cr, Uri uri) {
            this.item = item;
            this.cr = cr;
            this.uri = uri;
        }

        @Override
        public void run() {
            DebugLog.d("LauncherModel", "DbDebug MainMenu : Delete item (" + item.title
                    + ") from db, id: " + item.id
                    + " (" + item.container + ", " + item.screen + ", " + item.cellX
                    + ", " + item.cellY + ")");
            cr.delete(uri, null, null);
        }
    }

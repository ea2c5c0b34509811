/*
 * Runnable that deletes one launcher item. It clears the item's cells in CollationUtils, releases
 * its occupied cells, deletes the row at uri, removes the intent record for a shortcut, and then
 * drops the item from the model cache under LauncherModel.dbLock.
 */
package com.android.launcher2;

import android.content.ContentResolver;
import android.net.Uri;

final class DeleteItemFromDatabaseTask implements Runnable {
        final ItemInfo item;
        final ContentResolver cr;
        final Uri uri;

        DeleteItemFromDatabaseTask(ItemInfo item, ContentResolver cr, Uri uri) {
            this.item = item;
            this.cr = cr;
            this.uri = uri;
        }

        @Override
        public void run() {
            CollationUtils.clearItemCells(item);

            // clearOccupiedCells runs only when deleteOccupiedCells returns false. If both fail,
            // the row, intent record and cache entry stay, although clearItemCells has already
            // run.
            if (!CollationUtils.deleteOccupiedCells(item) && !CollationUtils.clearOccupiedCells(item)) {
                DebugLog.d("LauncherModel", "deleteItemFromDatabase deleteOccupiedCells failed");
                return;
            }

            DebugLog.d("LauncherModel", "DbDebug Favorites :  deleteItemFromDatabase item (" + item.title
                    + ") from db, id: " + item.id
                    + " (" + item.container + ", " + item.screen + ", " + item.cellX
                    + ", " + item.cellY + ")");
            cr.delete(uri, null, null);

            if (item instanceof ShortcutInfo) {
                LauncherModel.deleteIntentRecord(cr, ((ShortcutInfo) item).mIntent);
            }

            synchronized (LauncherModel.dbLock) {
                LauncherModel.removeItemFromCache(item);
            }
        }
    }

/*
 * Runnable that writes one launcher item to the content provider through the given
 * ContentResolver, picking the table by the item's container type. Desktop and hotseat items must
 * first claim their grid cells through CollationUtils.setCellOccupied; if that claim fails,
 * nothing is inserted. After a desktop or hotseat insert, the item is checked and added to the
 * model cache under LauncherModel.dbLock. Items in any other container go to the favorites table
 * with no cell claim and no cache update.
 */
package com.android.launcher2;

import android.content.ContentResolver;
import android.content.ContentValues;

final class AddItemToDatabaseTask implements Runnable {
        final ItemInfo item;
        final long container;
        final int screen;
        final int cellX;
        final int cellY;
        final ContentResolver cr;
        /**
         * Selects the notifying content URI when true and the _NO_NOTIFICATION variant when false,
         * for either table.
         */
        final boolean notify;
        /**
         * Column values passed unchanged to the insert; container, screen, cellX and cellY are
         * used only in the log text.
         */
        final ContentValues values;

        AddItemToDatabaseTask(ItemInfo item, long container, int screen,
                int cellX, int cellY, ContentResolver cr,
                boolean notify, ContentValues values) {
            this.item = item;
            this.container = container;
            this.screen = screen;
            this.cellX = cellX;
            this.cellY = cellY;
            this.cr = cr;
            this.notify = notify;
            this.values = values;
        }

        @Override
        public void run() {
            String transaction = "addItemToDatabase    Add item (" + this.item
                    + ") to db, id: " + this.item.id
                    + " (" + this.container + ", " + this.screen + ", " + this.cellX
                    + ", " + this.cellY  + ", " + this.item.containerType + ")";

            // The desktop and the hotseat (-101)
            if ((this.item.containerType == LauncherSettings.Favorites.CONTAINER_DESKTOP)
                    || (this.item.containerType == -101L)) {
                // The cell claim happens before the insert, so a refused claim leaves the database
                // untouched.
                if (!CollationUtils.setCellOccupied(item)) {
                    DebugLog.d("LauncherModel", "addItemToDatabase setCellOccupied failed");
                    return;
                }
                // cr.insert is evaluated as part of the log message argument, so the row is
                // written before DebugLog.d runs, whatever DebugLog does with the text.
                DebugLog.d("LauncherModel", "DESKTOP or HOTSEAT : transaction : " + transaction
                        + ", uri : " + cr.insert(notify ?
                                LauncherSettings.DesktopItems.CONTENT_URI :
                                    LauncherSettings.DesktopItems.CONTENT_URI_NO_NOTIFICATION, values));

                // The cache is changed only after the insert has run, and only while holding the
                // lock the model's other cache users share.
                synchronized (LauncherModel.dbLock) {
                    LauncherModel.checkItemInfo(item.id, item, null);
                    LauncherModel.addItemToCache(item);
                }
            } else {
                DebugLog.d("LauncherModel", "MainMenu : transaction : " + transaction
                    + ", uri : " + cr.insert(notify ?
                    LauncherSettings.Favorites.CONTENT_URI :
                    LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, values));
            }
        }
    }

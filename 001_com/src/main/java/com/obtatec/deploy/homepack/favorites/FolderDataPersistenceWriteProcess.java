/*
 * Writes a Folder into the favorites table: onWriteDataPersistenceOwn turns the string attributes
 * into one row and inserts it, and onWriteDataPersistenceChildren asks each child to write itself.
 * The mapping mirrors the read process, so cell, type, more-app and scale mode round-trip.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.android.launcher2.ItemInfo;
import com.android.launcher2.LauncherSettings;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.deploy.DataPersistenceWriteProcess;
import com.obtatec.deploy.Log;
import com.obtatec.deploy.homepack.Element;

class FolderDataPersistenceWriteProcess extends DataPersistenceWriteProcess {

    final Folder folder;

    FolderDataPersistenceWriteProcess(Folder folder) {
        super();
        this.folder = folder;
    }

    public void onWriteDataPersistenceChildren(SharedPreferences sp, SQLiteDatabase db) {
        Log.d(Folder.XML_TAG, "onWriteDataPersistenceChildren start");

        if (folder.mElements != null && !folder.mElements.isEmpty()) {
            for (Object obj : folder.mElements) {
                ((Element) obj).writeToDataPersistence(sp, db);
            }
        }

        Log.d(Folder.XML_TAG, "onWriteDataPersistenceChildren end");
    }

    public void onWriteDataPersistenceOwn(SharedPreferences sp, SQLiteDatabase db) {
        Log.d(Folder.XML_TAG, "onWriteDataPersistenceOwn start");
        ContentValues values = new ContentValues();
        values.put("_id", CarefreeUtil.generateNewId());
        values.put("title", folder.getTitle());
        values.put("custom_icon_uri", folder.getCustomIcon());
        values.put("preview_uri", folder.getBackground());
        values.put("container", LauncherSettings.Favorites.CONTAINER_DESKTOP);
        // Integer.valueOf throws NumberFormatException on an empty or non-numeric category id; the
        // constructor default "-1" parses.
        values.put("category_id", Integer.valueOf(folder.getSmartarrangeCategoryId()));
        try {
            // When the parent's getScreenId throws UnsupportedOperationException, as a Folder
            // parent's does, no screen value is put.
            values.put("screen", ((IContainer) folder.mParent).getScreenId());
        } catch (UnsupportedOperationException uoe) {
            // parent has no screen; leave the column unset
        }
        // The cell needs at least four comma-separated parts: "1,2,2,1" gives cellX "1" through
        // spanY "1", while the empty default yields one part and index 1 throws
        // ArrayIndexOutOfBoundsException.
        values.put("cellX", folder.getCell().split(",")[0]);
        values.put("cellY", folder.getCell().split(",")[1]);
        values.put("spanX", folder.getCell().split(",")[2]);
        values.put("spanY", folder.getCell().split(",")[3]);

        int type = 0;
        if (folder.getType() != null && !folder.getType().isEmpty()) {
            // parseInt throws on a non-numeric type; a null or empty type stays 0 and becomes a
            // plain folder.
            type = Integer.parseInt(folder.getType());
        }
        boolean diyFolder = false;
        if (folder.getMoreApp() != null && !folder.getMoreApp().isEmpty()) {
            diyFolder = Boolean.parseBoolean(folder.getMoreApp());
        }
        int itemType;
        // Type "1" maps to 18 and anything else to 2, then more-app "true" adds bit 32: type "1"
        // with "true" gives 50, an empty type with "true" gives 34.
        if (type == 1) {
            itemType = 18;
        } else {
            itemType = 2;
        }
        if (diyFolder) {
            int diyFolderOffset = 32;
            itemType = itemType | diyFolderOffset;
        }
        values.put("itemType", itemType);

        // Boolean.parseBoolean is true only for "true" ignoring case, so any other text, including
        // empty, stores 0.
        values.put("isShowLabel", Boolean.parseBoolean(folder.getLabelShown()) ? 1 : 0);

        // Stores the enum ordinal, which the read process turns back with values(); a name not in
        // ScaleMode throws IllegalArgumentException.
        values.put("scale_mode", ItemInfo.ScaleMode.valueOf(folder.getScaleMode()).ordinal());

        values.put("movable", Boolean.parseBoolean(folder.getMove()) ? 1 : 0);

        values.put("removable", Boolean.parseBoolean(folder.getDelete()) ? 1 : 0);

        values.put("bgColor", folder.getColor());

        // The returned row id replaces the sentinel so getDBItemId works after this write.
        folder.mDBItemId = db.insert("favorites", null, values);
        Log.d(Folder.XML_TAG, "onWriteDataPersistenceOwn end");
    }
}

/*
 * Fills a Folder from the favorites table: onReadDataPersistenceOwn copies one cursor row into the
 * folder's string attributes and row id, and onReadDataPersistenceChildren builds one child per
 * row for each registered child name. Numeric columns become the text forms the XML side uses,
 * such as a comma-joined cell and a flag-derived type.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.launcher2.ItemInfo;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.deploy.DataPersistenceReadProcess;
import com.obtatec.deploy.Log;
import com.obtatec.deploy.homepack.Element;
import com.obtatec.deploy.homepack.ElementFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

class FolderDataPersistenceReadProcess extends DataPersistenceReadProcess {

    final Folder folder;

    FolderDataPersistenceReadProcess(Folder folder) {
        super();
        this.folder = folder;
    }

    public void onReadDataPersistenceChildren(SharedPreferences sp, SQLiteDatabase db) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {

        Log.d(Folder.XML_TAG, "onReadDataPersistenceChildren start");
        // The child names are set by the Folder constructor to "shortcut" alone; each name gets
        // its own factory iterator over rows for this folder.
        for (int i = 0; i < folder.mChildrenFilter.size(); i++) {
            String name = (String) folder.mChildrenFilter.get(i);
            ElementFactory factory = ElementFactory.getInstance();
            Iterator it = factory.createWorkspaceElementIterator(name, folder, sp, db);
            while (it.hasNext()) {
                // A fresh element is created per row and fills itself from that row before being
                // appended, so children keep the iterator's order; a non-Shortcut from the factory
                // makes add throw and ends the loop.
                Element element = factory.createWorkspaceElement(name, folder);
                element.readFromDataPersistence(sp, db, it.next());
                folder.add(element);
            }
        }

        Log.d(Folder.XML_TAG, "onReadDataPersistenceChildren end");
    }

    public void onReadDataPersistenceOwn(SharedPreferences sp, SQLiteDatabase db, Object obj) {
        Log.d(Folder.XML_TAG, "onReadDataPersistenceOwn start");
        // obj must be a Cursor positioned on this folder's row; any other type makes the cast
        // throw ClassCastException.
        Cursor c = (Cursor) obj;
        String title = CarefreeUtil.getCursorString(c, "title");
        folder.setTitle(title);
        String icon = CarefreeUtil.getCursorString(c, "custom_icon_uri");
        folder.setCustomIcon(icon);
        String preview = CarefreeUtil.getCursorString(c, "preview_uri");
        folder.setBackground(preview);
        int cellx = CarefreeUtil.getCursorInt(c, "cellX");
        int celly = CarefreeUtil.getCursorInt(c, "cellY");
        int spanx = CarefreeUtil.getCursorInt(c, "spanX");
        int spany = CarefreeUtil.getCursorInt(c, "spanY");
        // For example cellX 1, cellY 2, spanX 2, spanY 1 gives "1,2,2,1", the form the write
        // process splits back apart.
        String cell = String.valueOf(cellx) + "," + String.valueOf(celly)
            + "," + String.valueOf(spanx) + "," + String.valueOf(spany);
        folder.setCell(cell);
        int type = CarefreeUtil.getCursorInt(c, "itemType");
        int dockFolderOffset = 16;
        // Bit 16 marks a dock folder and bit 32 the more-app flag: itemType 50 sets type "1" and
        // more-app "true", while 2 sets neither and the constructor's empty values remain.
        boolean isDockFolder = (type & dockFolderOffset) == dockFolderOffset;
        if (isDockFolder) {
            folder.setType("1");
        }
        int diyFolderOffset = 32;
        boolean isDiyFolder = (type & diyFolderOffset) == diyFolderOffset;
        if (isDiyFolder) {
            folder.setMoreApp("true");
        }
        int isShowTitle = CarefreeUtil.getCursorInt(c, "isShowLabel");
        folder.setLabelShown(CarefreeUtil.getBooleanStringFromInt(isShowTitle));
        int scaleModeIndex = CarefreeUtil.getCursorInt(c, "scale_mode");
        // The stored integer is an ordinal into ScaleMode.values(), the inverse of the write
        // process's ordinal(); an index outside the enum throws ArrayIndexOutOfBoundsException.
        ItemInfo.ScaleMode mode = ItemInfo.ScaleMode.values()[scaleModeIndex];
        folder.setScaleMode(mode.toString());
        int move = CarefreeUtil.getCursorInt(c, "movable");
        folder.setMove(CarefreeUtil.getBooleanStringFromInt(move));
        int delete = CarefreeUtil.getCursorInt(c, "removable");
        folder.setDelete(CarefreeUtil.getBooleanStringFromInt(delete));
        // Setting the row id here is what lets getDBItemId return instead of throwing.
        folder.mDBItemId = CarefreeUtil.getCursorLong(c, "_id");
        String color = CarefreeUtil.getCursorString(c, "bgColor");
        folder.setColor(color);
        int categoryId = CarefreeUtil.getCursorInt(c, "category_id");
        folder.setSmartarrangeCategoryId(String.valueOf(categoryId));
        Log.d(Folder.XML_TAG, "onReadDataPersistenceOwn end");
    }
}

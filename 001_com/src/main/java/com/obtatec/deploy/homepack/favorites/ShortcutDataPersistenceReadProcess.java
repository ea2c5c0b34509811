/*
 * Copies one favorites database row into a Shortcut's keyed values, the inverse of most of the
 * columns ShortcutDataPersistenceWriteProcess stores. The row arrives as the item argument, which
 * is cast to a Cursor. Integer columns are turned back into the string forms the write side
 * parses, such as the "x,y,spanX,spanY" cell and "true"/"false" flags. The children hook is empty,
 * so all the work happens in the own-data hook.
 */
package com.obtatec.deploy.homepack.favorites;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.launcher2.ItemInfo;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.deploy.DataPersistenceReadProcess;
import com.obtatec.deploy.Log;

import java.util.ArrayList;

class ShortcutDataPersistenceReadProcess extends DataPersistenceReadProcess {
    final Shortcut shortcut;

    ShortcutDataPersistenceReadProcess(Shortcut parent) {
        shortcut = parent;
    }

    @Override
    public void onReadDataPersistenceChildren(
            SharedPreferences sharedPreferences, SQLiteDatabase db) {
    }

    @Override
    public void onReadDataPersistenceOwn(SharedPreferences sharedPreferences,
            SQLiteDatabase db, Object item) {
        Log.d(Shortcut.XML_TAG, "onReadDataPersistenceOwn start");
        Cursor cr = (Cursor) item;

        // The stored component is the one already resolved at write time, and it is also the key
        // used below to look up effect images.
        String finalComponentName = CarefreeUtil.getCursorString(cr,
                "component");
        shortcut.setComponent(finalComponentName);

        String title = CarefreeUtil.getCursorString(cr,
                "title");
        // The title column goes into the custom title; the original title keeps its empty default.
        shortcut.setCustomTitle(title);

        String customIconUri = CarefreeUtil.getCursorString(cr,
                "custom_icon_uri");
        Log.d(Shortcut.XML_TAG, "mDataPersistenceReadProcess customIconUri:" + customIconUri);
        shortcut.setCustomIcon(customIconUri);

        String intent = CarefreeUtil.getCursorString(cr,
                "intent");
        shortcut.setIntent(intent);
        
        int isHideShortcutFlag = CarefreeUtil.getCursorInt(cr, "isHideShortcutFlag");
        shortcut.setHideShortcutFlag(String.valueOf(isHideShortcutFlag));

        int cellx = CarefreeUtil.getCursorInt(cr,
                "cellX");
        int celly = CarefreeUtil.getCursorInt(cr,
                "cellY");
        int spanx = CarefreeUtil.getCursorInt(cr,
                "spanX");
        int spany = CarefreeUtil.getCursorInt(cr,
                "spanY");
        // Example: cellX 2, cellY 3, spanX 1 and spanY 1 give "2,3,1,1", which the write process
        // splits back by comma.
        shortcut.setCell(cellx + "," + celly + "," + spanx + "," + spany);

        int isShowLabel = CarefreeUtil.getCursorInt(cr,
                "isShowLabel");
        shortcut.setLabelShown(CarefreeUtil.getBooleanStringFromInt(isShowLabel));

        int scaleModeValue = CarefreeUtil.getCursorInt(
                cr, "scale_mode");
        // The stored ordinal indexes ScaleMode.values(), so it must lie within the enum's range or
        // an ArrayIndexOutOfBoundsException is thrown.
        shortcut.setScaleMode(ItemInfo.ScaleMode.values()[scaleModeValue].toString());

        int isMovable = CarefreeUtil.getCursorInt(cr,
                "movable");
        shortcut.setMove(CarefreeUtil.getBooleanStringFromInt(isMovable));

        int isDeletable = CarefreeUtil.getCursorInt(cr,
                "removable");
        shortcut.setDelete(CarefreeUtil.getBooleanStringFromInt(isDeletable));

        int itemType = CarefreeUtil.getCursorInt(cr,
                "itemType");

        // Type 0 marks the shortcut installed, 1 marks it installed and a shortcut, and 5 sets
        // neither, leaving both at their empty defaults.
        if (itemType != 5) {
            shortcut.setInstalled("true");
        }
        if (itemType == 1) {
            shortcut.setIsShortcut("true");
        }

        String itemColor = CarefreeUtil.getCursorString(cr,
                "bgColor");
        shortcut.setColor(itemColor);

        int effect = CarefreeUtil.getCursorInt(cr,
                "effect");
        // Zero leaves effect and effect type empty; any other value, flag bits included, is kept
        // whole as the type text.
        if (effect != 0) {
            shortcut.setEffect("on");
            shortcut.setEffectType(Integer.toString(effect));
        }

        // Images are looked up only when the flag bits are set and a component exists, because the
        // effects rows are found by component.
        if (Shortcut.hasEffectImagesFlag(effect)
                && finalComponentName != null
                && !finalComponentName.isEmpty()) {
            String images = CarefreeUtil.queryEffectImages(db, finalComponentName);
            if (images != null && !images.isEmpty()) {
                Log.d(Shortcut.XML_TAG, "onReadDataPersistenceOwn set effect images begin");
                ArrayList<String> imagesList = CarefreeUtil.splitStringToArrayList(images, ",");
                // Fills at most five slots. For example, a list from "a.png,b.png" sets
                // effect-image1 and effect-image2 and leaves 3 to 5 empty.
                for (int index = 1; ((index < 6) && (index <= imagesList.size())); index++) {
                    shortcut.setEffectImageById(index, imagesList.get(index - 1));
                }
                Log.d(Shortcut.XML_TAG, "onReadDataPersistenceOwn set effect images end");
            }
        }
        Log.d(Shortcut.XML_TAG, "onReadDataPersistenceOwn end");
    }
}

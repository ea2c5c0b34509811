/*
 * Maps ThemeCategoryInfo to class rows for the base helper's query and insert paths, and is held
 * as one lazily created instance.
 */
package com.obtatec.change.business.theme.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtatec.change.business.theme.model.ThemeCategoryInfo;
import com.obtatec.change.business.theme.table.ThemeCategoryItemTable;

import java.util.List;

public class ClassDelegator extends BaseSyncHelper {

    /**
     * Created on the first getInstance call and kept for the process; it holds the first context
     * passed.
     */
    private static ClassDelegator instance = null;

    /**
     * Private so callers go through getInstance; it points the base helper at the class item
     * table.
     */
    private ClassDelegator(Context context) {
        super(context);
        table = ThemeCategoryItemTable.getInstance();
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static ClassDelegator getInstance(Context context) {
        if (instance == null) {
            instance = new ClassDelegator(context);
        }
        return instance;
    }

    @Override
    public void deleteItem(Object info) {
        deleteClass((ThemeCategoryInfo) info);
    }

    @Override
    public void deleteAll(List classes) {
    }

    @Override
    public void updateItem(Object info) {
        updateClass((ThemeCategoryInfo) info);
    }

    @Override
    public void updateAll(List classes) {
    }

    public void deleteClass(ThemeCategoryInfo classInfo) {

    }

    public void updateClass(ThemeCategoryInfo classInfo) {
    }

    @Override
    public ContentValues toContentValues(Object info) {
        return buildValues((ThemeCategoryInfo) info);
    }

    /**
     * classCode is written to the class_icon_url column and read back from it in readClass, so the
     * two methods must stay paired.
     */
    public ContentValues buildValues(ThemeCategoryInfo classInfo) {
        ContentValues values = new ContentValues();
        values.put("class_id", classInfo.classId);
        values.put("class_name", classInfo.mClassName);
        values.put("class_icon_url", classInfo.classCode);
        return values;
    }

    @Override
    public Object readItem(Cursor cursor) {
        return readClass(cursor);
    }

    /**
     * Column indexes come from ThemeCategoryItemTable constants and must match its projection
     * order.
     */
    public ThemeCategoryInfo readClass(Cursor cursor) {
        ThemeCategoryInfo info = new ThemeCategoryInfo();
        info.classId = cursor.getString(ThemeCategoryItemTable.CLASS_ID_INDEX);
        info.mClassName = cursor.getString(ThemeCategoryItemTable.CLASS_NAME_INDEX);
        info.classCode = cursor.getString(ThemeCategoryItemTable.CLASS_ICON_URL_INDEX);
        return info;
    }

}

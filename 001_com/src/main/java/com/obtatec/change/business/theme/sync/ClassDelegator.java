package com.obtatec.change.business.theme.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtatec.change.business.theme.model.ClassInfo;
import com.obtatec.change.business.theme.table.ClassTable;

import java.util.List;

/**
 * Singleton over the class table. The delete and update methods are empty, so rows change only
 * through insert, insertAll and clear.
 */
public class ClassDelegator extends BaseSyncHelper {

    private static ClassDelegator instance = null;

    private ClassDelegator(Context context) {
        super(context);
        table = ClassTable.getInstance();
    }

    public static ClassDelegator getInstance(Context context) {
        if (instance == null) {
            instance = new ClassDelegator(context);
        }
        return instance;
    }

    @Override
    public void deleteItem(Object info) {
        deleteClass((ClassInfo) info);
    }

    @Override
    public void deleteAll(List classes) {
    }

    @Override
    public void updateItem(Object info) {
        updateClass((ClassInfo) info);
    }

    @Override
    public void updateAll(List classes) {
    }

    public void deleteClass(ClassInfo classInfo) {

    }

    public void updateClass(ClassInfo classInfo) {
    }

    @Override
    public ContentValues toContentValues(Object info) {
        return buildValues((ClassInfo) info);
    }

    /**
     * classCode goes into class_icon_url. readClass reads it back from column 2, so the column
     * order class_id, class_name, class_icon_url must hold.
     */
    public ContentValues buildValues(ClassInfo classInfo) {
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

    public ClassInfo readClass(Cursor cursor) {
        ClassInfo info = new ClassInfo();
        info.classId = cursor.getString(0);
        info.mClassName = cursor.getString(1);
        info.classCode = cursor.getString(2);
        return info;
    }

}

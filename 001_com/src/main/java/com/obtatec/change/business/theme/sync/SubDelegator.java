package com.obtatec.change.business.theme.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtatec.change.business.theme.model.SubjectInfo;
import com.obtatec.change.business.theme.table.SubjectTable;

import java.util.List;

/**
 * Maps SubjectInfo to the subject table. The delete and update paths are empty, so rows change
 * only through insert, insertAll and clear.
 */
public class SubDelegator extends BaseSyncHelper {
    public SubDelegator(Context context) {
        super(context);
        table = SubjectTable.getInstance();
    }

    @Override
    public void deleteItem(Object info) {
        deleteSub((SubjectInfo) info);
    }

    @Override
    public void deleteAll(List infos) {

    }

    @Override
    public void updateItem(Object info) {
        updateSub((SubjectInfo) info);
    }

    @Override
    public void updateAll(List infos) {

    }

    @Override
    public ContentValues toContentValues(Object info) {
        return buildValues((SubjectInfo) info);
    }

    public void deleteSub(SubjectInfo subjectTable) {

    }

    public void updateSub(SubjectInfo subjectTable) {
    }

    public ContentValues buildValues(SubjectInfo subjectTable) {
        ContentValues values = new ContentValues();
        values.put("sub_id", subjectTable.subId);

        values.put("ad_conn", subjectTable.adConn);
        values.put("ad_url", subjectTable.adUrl);

        return values;
    }

    @Override
    public Object readItem(Cursor cursor) {
        return readSub(cursor);
    }

    /**
     * Indexes 0 to 2 must follow the order sub_id, ad_conn, ad_url in table.columns.
     */
    public SubjectInfo readSub(Cursor cursor) {
        SubjectInfo info = new SubjectInfo();
        info.subId = cursor.getString(0);
        info.adConn = cursor.getString(1);
        info.adUrl = cursor.getString(2);
        return info;
    }
}

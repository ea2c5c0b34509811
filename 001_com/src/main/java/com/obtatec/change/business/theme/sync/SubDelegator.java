/*
 * Provides the sub_id, ad_conn and ad_url mapping that the base helper uses when it inserts and
 * queries SubAdInfo rows.
 */
package com.obtatec.change.business.theme.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtatec.change.business.theme.model.SubAdInfo;
import com.obtatec.change.business.theme.table.SubAdvertiseTable;

import java.util.List;

/**
 * Maps SubAdInfo to the subject table. The delete and update paths are empty, so rows change
 * only through insert, insertAll and clear.
 */
public class SubDelegator extends BaseSyncHelper {
    /**
     * Public and not a singleton; DelegatorFactory keeps the instance it creates.
     */
    public SubDelegator(Context context) {
        super(context);
        // Sets the table before any base call reads it.
        table = SubAdvertiseTable.getInstance();
    }

    @Override
    public void deleteItem(Object info) {
        deleteSub((SubAdInfo) info);
    }

    @Override
    public void deleteAll(List infos) {

    }

    @Override
    public void updateItem(Object info) {
        updateSub((SubAdInfo) info);
    }

    @Override
    public void updateAll(List infos) {

    }

    @Override
    public ContentValues toContentValues(Object info) {
        return buildValues((SubAdInfo) info);
    }

    public void deleteSub(SubAdInfo subjectTable) {

    }

    public void updateSub(SubAdInfo subjectTable) {
    }

    /**
     * Writes three columns by name; a null field is stored as a null value.
     */
    public ContentValues buildValues(SubAdInfo subjectTable) {
        ContentValues values = new ContentValues();
        values.put("sub_id", subjectTable.mSubId);

        values.put("ad_conn", subjectTable.mAdConn);
        values.put("ad_url", subjectTable.mAdUrlStr);

        return values;
    }

    @Override
    public Object readItem(Cursor cursor) {
        return readSub(cursor);
    }

    /**
     * Reads by SubAdvertiseTable index constants, which must follow the table's projection order;
     * the three fields are the ones buildValues writes.
     */
    public SubAdInfo readSub(Cursor cursor) {
        SubAdInfo info = new SubAdInfo();
        info.mSubId = cursor.getString(SubAdvertiseTable.SUB_ID_INDEX);
        info.mAdConn = cursor.getString(SubAdvertiseTable.AD_CONN_INDEX);
        info.mAdUrlStr = cursor.getString(SubAdvertiseTable.AD_URL_INDEX);
        return info;
    }
}

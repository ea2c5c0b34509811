/*
 * Thin wrapper over the downloads provider's my_downloads URI. remove deletes rows one id at a
 * time through the ContentResolver. query turns a Query's id filter into a parameterised IN
 * selection sorted by _id.
 */
package com.obtatec.change.business.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

/**
 * The platform download manager as the firmware gives it to this package (built from a
 * ContentResolver and the package name): queries and removes rows of the downloads provider and
 * returns the provider's own columns (_id, _data, uri, status, control, total_bytes,
 * current_bytes).
 */
public class MyDownloadManager {
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private final ContentResolver mResolver;
    private final String mPackageName;

    public MyDownloadManager(ContentResolver resolver, String packageName) {
        mResolver = resolver;
        mPackageName = packageName;
    }

    /**
     * Returns the number of downloads removed.
     */
    public int remove(long... ids) {
        // The result is the sum of each delete's row count, so ids already gone add 0 and no ids
        // give 0.
        int count = 0;
        for (long id : ids) {
            count += mResolver.delete(ContentUris.withAppendedId(CONTENT_URI, id), null, null);
        }
        return count;
    }

    public Cursor query(Query query) {
        // A Query with no id filter yields a null selection and null args, so every row the
        // provider exposes comes back.
        return mResolver.query(CONTENT_URI, null, query.getSelection(), query.getSelectionArgs(),
                "_id");
    }

    public static class Query {
        private long[] mIds;

        public Query setFilterById(long... ids) {
            mIds = ids;
            return this;
        }

        String getSelection() {
            if (mIds == null) {
                return null;
            }
            // For ids {5, 9} this builds "_id IN (?,?)" with args {"5", "9"}: one placeholder per
            // id, in the same order as getSelectionArgs.
            StringBuilder sb = new StringBuilder("_id IN (");
            for (int i = 0; i < mIds.length; i++) {
                sb.append(i == 0 ? "?" : ",?");
            }
            return sb.append(")").toString();
        }

        String[] getSelectionArgs() {
            if (mIds == null) {
                return null;
            }
            String[] args = new String[mIds.length];
            for (int i = 0; i < mIds.length; i++) {
                args[i] = String.valueOf(mIds[i]);
            }
            return args;
        }
    }
}

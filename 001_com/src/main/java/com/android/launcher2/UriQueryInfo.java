/*
 * Splits a provider URI into the table, where clause and arguments a query on it needs. The
 * three-argument constructor accepts a table URI, which keeps the caller's where and arguments, or
 * a table/id URI, which builds an _id match and refuses a caller where. The single-argument
 * constructor accepts only a bare table URI and leaves where and arguments null.
 */
package com.android.launcher2;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Table, where clause and arguments of a provider URI: content://AUTHORITY/table selects the rows
 * the caller's where picks, content://AUTHORITY/table/id the one row with that _id.
 */
class UriQueryInfo {
    final String table;
    final String where;
    final String[] mArgs;

    UriQueryInfo(Uri uri, String where, String[] args) {
        if (uri.getPathSegments().size() == 1) {
            this.table = uri.getPathSegments().get(0);
            this.where = where;
            this.mArgs = args;
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else if (!TextUtils.isEmpty(where)) {
            throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
        } else {
            this.table = uri.getPathSegments().get(0);
            this.where = "_id=?";
            this.mArgs = new String[] { String.valueOf(ContentUris.parseId(uri)) };
        }
    }

    UriQueryInfo(Uri uri) {
        // Anything but a single table segment is rejected, including an id URI.
        if (uri.getPathSegments().size() != 1) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        this.table = uri.getPathSegments().get(0);
        this.where = null;
        this.mArgs = null;
    }
}

/*
 * Schema constants for the download_record table: column names, their positions in the query
 * projection, the content URI on the provider authority, the default sort order, and SQL to create
 * and drop the table. The index values are positions in QUERY_COLUMNS, which leaves out _id. They
 * therefore match cursors from queries that use getQueryColums, not the table's own column order,
 * where _id comes first.
 */
package com.obtatec.change.business.download;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;

public class ThemeParkDownloadRecordTbl {
    public static class Columns implements BaseColumns {
        // 表名
        public static final String TABLE_NAME = "download_record";
        // gnId列
        public static final String GN_ID = "gn_id";
        /**
         * Each index must match the column's place in QUERY_COLUMNS, so reordering that array
         * means updating these values.
         */
        public static final int GN_ID_INDEX = 0;
        // downloadId列
        public static final String DOWNLOAD_ID = "download_id";
        public static final int DOWNLOAD_ID_INDEX = 1;
        // 类型列
        public static final String TYPE = "type";
        public static final int TYPE_INDEX = 2;
        // 下载名称列，根据显示，保存在数据库中
        public static final String NAME = "name";
        public static final int NAME_INDEX = 3;
        // 唯一标识列，同上
        public static final String CAT_IDENTITY = "cat_identity";
        public static final int CAT_IDENTITY_INDEX = 4;
        // 资源来源
        public static final String RES_FROM = "res_from";
        public static final int RES_FROM_INDEX = 5;
        // TABLE的Uri
        public static final Uri CONTENT_URI = Uri.parse("content://" + "com.obtatec.change.wallpaper.outsystem" + "/"
                + TABLE_NAME);
        // 默认排序
        public static final String DEFAULT_SORT_ORDER = _ID + " ASC";
        // 查询Columns
        private static final String[] QUERY_COLUMNS = {
                GN_ID, DOWNLOAD_ID, TYPE, NAME, CAT_IDENTITY, RES_FROM
        };

        /**
         * A copy is returned so that callers cannot change the shared projection array.
         */
        public static String[] getQueryColums() {
            return Arrays.copyOf(QUERY_COLUMNS, QUERY_COLUMNS.length);
        }

    }

    /**
     * IF EXISTS lets the drop succeed even when the table was never created.
     */
    public static String getDropSQL() {
        return "DROP TABLE IF EXISTS " + Columns.TABLE_NAME;
    }

    /**
     * Produces "CREATE TABLE download_record (_id INTEGER PRIMARY KEY,gn_id INTEGER DEFAULT 0,
     * ...);". The numeric columns default to 0, and the text columns start as null when no value
     * is given.
     */
    public static String getCreateSQL() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(Columns.TABLE_NAME).append(" (");
        builder.append(Columns._ID).append(" INTEGER PRIMARY KEY,");
        builder.append(Columns.GN_ID).append(" INTEGER DEFAULT 0, ");
        builder.append(Columns.DOWNLOAD_ID).append(" LONG DEFAULT 0, ");
        builder.append(Columns.TYPE).append(" INTEGER DEFAULT 0, ");
        builder.append(Columns.NAME).append(" TEXT, ");
        builder.append(Columns.CAT_IDENTITY).append(" TEXT,");
        builder.append(Columns.RES_FROM).append(" INTEGER DEFAULT 0");
        builder.append(");");
        return builder.toString();
    }
}

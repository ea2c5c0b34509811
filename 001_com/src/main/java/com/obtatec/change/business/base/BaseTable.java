package com.obtatec.change.business.base;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class BaseTable implements BaseColumns {

    public String mAuthority;
    public String mTableName;
    public Uri mContentUri;

    public String[] mQueryColumns = null;
    public String mDefaultSortOrder = null;

    public BaseTable(String authority, String tableName) {
        mAuthority = authority;
        mTableName = tableName;
        mContentUri = Uri.parse("content://" + mAuthority + "/" + mTableName);
        // These hooks run from the constructor, so overrides must not rely on subclass fields.
        setSortOrder();
        setQueryColumns();
    }

    public String getDropSQL() {
        return "DROP TABLE IF EXISTS " + mTableName;
    }

    public abstract String getCreateSQL();

    protected void setSortOrder() {
        mDefaultSortOrder = _ID + " ASC";
    }

    public abstract String getIDWhere();

    protected void setQueryColumns() {
        mQueryColumns = null;
    }
}

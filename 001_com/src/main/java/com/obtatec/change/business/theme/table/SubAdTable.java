/*
 * Lazily creates one shared sub_advertise table that stores text ad fields keyed by sub_id, and
 * supplies its query columns and CREATE statement.
 */
package com.obtatec.change.business.theme.table;

import com.obtatec.change.business.base.BaseThemeTable;

/**
 * 专题广告表
 */
public class SubAdTable extends BaseThemeTable {

	public static final String SUB_ID = "sub_id";

	public static final String AD_COON = "ad_conn";

	public static final String AD_URL = "ad_url";

	public static final int SUB_ID_INDEX = 0;

	public static final int AD_COON_INDEX = 1;

	public static final int AD_URL_INDEX = 2;

	private static volatile SubAdTable mInstance = null;

	public static SubAdTable getInstance() {
		if (null == mInstance) {
			synchronized (SubAdTable.class) {
				if (null == mInstance) {
					mInstance = new SubAdTable("sub_advertise");
				}
			}
		}
		return mInstance;
	}

	private SubAdTable(String tblName) {
		super(tblName);
		// The order here fixes the index constants: sub_id is 0, ad_conn is 1 and ad_url is 2.
		mQueryColumns = new String[] { SUB_ID, AD_COON, AD_URL };
	}

	@Override
	public String getCreateSQL() {
		// sub_id has no conflict clause, so inserting a repeated id fails instead of replacing the
		// row.
		return "CREATE TABLE " + mTableName + " (" + SUB_ID + " TEXT PRIMARY KEY," + AD_COON
				+ " TEXT KEY," + AD_URL + " TEXT KEY);";
	}
}

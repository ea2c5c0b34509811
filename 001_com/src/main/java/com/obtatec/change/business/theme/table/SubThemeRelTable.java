/*
 * Lazily creates one shared theme_sub_rel table linking theme ids to subids, and supplies its
 * query columns and CREATE statement.
 */
package com.obtatec.change.business.theme.table;

import com.obtatec.change.business.base.BaseThemeTable;

/**
 * 主题专题关系表
 */
public class SubThemeRelTable extends BaseThemeTable {

	public static final String SUBID = "subid";

	public static final String THEMEID = "themeid";

	public static final int _ID_INDEX = 0;
	public static final int SUBID_INDEX = 1;
	public static final int THEME_INDEX = 2;
	
	private static volatile SubThemeRelTable mInstance = null;
	
	public static SubThemeRelTable getInstance(){
		if(null==mInstance){
			synchronized (SubThemeRelTable.class) {
				if(null==mInstance){
					mInstance = new SubThemeRelTable("theme_sub_rel");
				}
			}
		}
		return mInstance;
	}
	
	private SubThemeRelTable(String tblName) {
		super(tblName);
		// The query order differs from the table order (_id, themeid, subid); the index constants
		// follow this array, so THEME_INDEX 2 is themeid.
		mQueryColumns = new String[] { _ID, SUBID, THEMEID};
	}

	@Override
	public String getCreateSQL() {
		// Nothing makes a themeid and subid pair unique, so the same link can be stored twice.
		return "CREATE TABLE "
				+ mTableName
				+ " ("
				+ _ID
				+ " INTEGER PRIMARY KEY,"
				+ THEMEID
				+ " TEXT KEY,"
				+ SUBID
				+ " TEXT);";
	}

}

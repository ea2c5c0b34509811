/*
 * Lazily creates one shared theme_down_count table holding a download count and a text cachetime
 * per theme id, and supplies its query columns and CREATE statement.
 */
package com.obtatec.change.business.theme.table;

import com.obtatec.change.business.base.BaseThemeTable;

public class ThemeDownCountTable extends BaseThemeTable {

	public static final String THEMEID = "themeid";

	public static final String DOWNCOUNT = "downcount";

	public static final String CACHETIME = "cachetime";

	public static final int THEMEID_INDEX = 0;

	public static final int DOWNCOUNT_INDEX = 1;

	public static final int CACHETIME_INDEX = 2;
	
	private static volatile ThemeDownCountTable mInstance=null;
	
	public static ThemeDownCountTable getInstance(){
		if(null==mInstance){
			synchronized (ThemeDownCountTable.class) {
				if(null==mInstance){
					mInstance= new ThemeDownCountTable("theme_down_count");
				}
			}
		}
		return mInstance;
	}
	
	private ThemeDownCountTable(String tblName) {
		super(tblName);
		// The order matches the index constants: themeid is 0, downcount is 1 and cachetime is 2.
		mQueryColumns = new String[] { THEMEID, DOWNCOUNT, CACHETIME };
	}

	@Override
	public String getCreateSQL() {
		// themeid has no conflict clause, so a second insert for the same theme fails, and updates
		// must change the existing row.
		return "CREATE TABLE " + mTableName + " (" + THEMEID + " TEXT PRIMARY KEY, " + DOWNCOUNT
				+ " INTEGER, " + CACHETIME + " TEXT);";
	}
}

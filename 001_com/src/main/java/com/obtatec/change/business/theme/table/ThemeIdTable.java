/*
 * Lazily creates one shared theme_id table that stores three integer sort positions and a text
 * since value per theme id, and supplies its query columns and CREATE statement.
 */
package com.obtatec.change.business.theme.table;

import com.obtatec.change.business.base.BaseThemeTable;

public class ThemeIdTable extends BaseThemeTable {

	public static final String NEW_SORT = "new_sort";

	public static final String SUPER_SORT = "super_sort";

	public static final String HOT_SORT = "hot_sort";

	public static final String THEMEID = "themeid";
	
	public static final String SINCE = "since";

	public static final int THEMEID_INDEX = 0;

	public static final int NEW_SORT_INDEX = 1;

	public static final int SUPER_SORT_INDEX = 2;

	public static final int HOT_SORT_INDEX = 3;
	
	public static final int SINCE_INDEX =4;
	
	private static volatile ThemeIdTable mInstance =null;
	
	public static ThemeIdTable getInstance(){
		if(null==mInstance){
			synchronized (ThemeIdTable.class) {
				if(null==mInstance){
					mInstance= new ThemeIdTable("theme_id");
				}
			}
		}
		return mInstance;
	}
	
	
	private ThemeIdTable(String tblName) {
		super(tblName);
		// These positions give THEMEID_INDEX 0 through SINCE_INDEX 4.
		mQueryColumns = new String[] { THEMEID, NEW_SORT, SUPER_SORT, HOT_SORT ,SINCE};
	}

	@Override
	public String getCreateSQL() {
		// REPLACE deletes the whole old row for a repeated themeid, so any column the new insert
		// omits, such as hot_sort, becomes NULL.
		return "CREATE TABLE " 
				+ mTableName + " (" 
				+ THEMEID + " TEXT PRIMARY KEY ON CONFLICT REPLACE," 
				+ NEW_SORT + " INTEGER ," 
				+ SUPER_SORT + " INTEGER ," 
				+ HOT_SORT+ " INTEGER ," 
				+ SINCE+ " TEXT);";
	}

}

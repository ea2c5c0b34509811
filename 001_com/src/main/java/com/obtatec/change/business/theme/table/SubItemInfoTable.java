/*
 * Lazily creates one shared sub_item table of per-subid details with a screen position and a
 * category, and supplies its query columns, default ordering and CREATE statement. The index
 * constants give each column's position in the query column list.
 */
package com.obtatec.change.business.theme.table;

import com.obtatec.change.business.base.BaseThemeTable;

/**
 * 主题专题详细信息表
 */
public class SubItemInfoTable extends BaseThemeTable {

	public static final String SUBID = "subid";

	public static final String SCREENID = "screen_id";

	public static final String TITLE = "title";

	public static final String DISCRIPT = "discript";

	public static final String IMGURL = "imgurl";

	public static final String LAST_UPDATE_TIME = "last_update_time";

	public static final String CATEGORY_ID = "category_id";

	public static final int SUBID_INDEX = 0;

	public static final int SCREENID_INDEX = 1;

	public static final int TITLE_INDEX = 2;

	public static final int DISCRIPT_INDEX = 3;

	public static final int IMGURL_INDEX = 4;

	public static final int LAST_UPDATE_TIME_INDEX = 5;

	public static final int CATEGORY_ID_INDEX = 6;
	
	private static volatile SubItemInfoTable mInstance= null;
	
	public static SubItemInfoTable getInstance(){
		if(null==mInstance){
			synchronized (SubItemInfoTable.class) {
				if(null==mInstance){
					mInstance= new SubItemInfoTable("sub_item");
				}
			}
		}
		return mInstance;
	}
	
	private SubItemInfoTable(String tblName) {
		super(tblName);
		// Seven columns, in the same order as the index constants 0 to 6.
		mQueryColumns = new String[] { SUBID, SCREENID, TITLE, DISCRIPT, IMGURL, LAST_UPDATE_TIME,
				CATEGORY_ID };
		// Rows come back ordered by screen_id, which is an INTEGER column, so 2 sorts before 10.
		mDefaultSortOrder = SCREENID + " ASC";
	}

	@Override
	public String getCreateSQL() {
		// last_update_time is stored as TEXT, and a repeated subid makes the insert fail rather
		// than replace the row.
		return "CREATE TABLE " + mTableName + " (" + SUBID + " TEXT  PRIMARY KEY, "
				+ SCREENID + " INTEGER, " + TITLE + " TEXT, " + DISCRIPT + " TEXT, " + IMGURL
				+ " TEXT, " + LAST_UPDATE_TIME + " TEXT, " + CATEGORY_ID + " INTEGER);";
	}
}

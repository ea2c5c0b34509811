/*
 * Lazily creates one shared miss_infos table holding an integer miss count per unique_id, and
 * supplies its query columns, sort order and CREATE statement.
 */
package com.obtatec.change.business.theme.table;

import com.obtatec.change.business.base.BaseThemeTable;

/**
 * 存储未读信息数量表
 */
public class MissInfoTable extends BaseThemeTable {

	public static final String UNIQUE_ID = "unique_id";

	public static final String MISS = "miss";

	// 字段对应列的索引,从0开始
	public static final int ID_INDEX = 0;

	public static final int MISS_INDEX = 1;
	
	private static volatile MissInfoTable mInstance=null;
	
	/**
	 * Double-checked locking on the volatile field builds the table only once, even when threads
	 * race to get it.
	 */
	public static MissInfoTable getInstance(){
		if(null==mInstance){
			synchronized (MissInfoTable.class) {
				if(null==mInstance){
					mInstance= new MissInfoTable("miss_infos");
				}
			}
		}
		return mInstance;
	}
	
	private MissInfoTable(String tblName) {
		super(tblName);
		mQueryColumns = new String[] { UNIQUE_ID, MISS };
		mDefaultSortOrder = UNIQUE_ID + " ASC";
	}

	@Override
	public String getCreateSQL() {
		// As an INTEGER PRIMARY KEY, unique_id aliases the SQLite rowid, and inserting a repeated
		// id replaces that id's row.
		return "CREATE TABLE " + mTableName + " (" + UNIQUE_ID +
				" INTEGER PRIMARY KEY ON CONFLICT REPLACE," + MISS + " INTEGER);";
	}
}

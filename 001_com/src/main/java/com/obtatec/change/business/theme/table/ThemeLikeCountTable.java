/*
 * Lazily creates one shared theme_like_count table holding a like count, a text cachetime and an
 * integer liked value per theme id, and supplies its query columns and CREATE statement.
 */
package com.obtatec.change.business.theme.table;

import com.obtatec.change.business.base.BaseThemeTable;

public class ThemeLikeCountTable extends BaseThemeTable {
	public static final String THEMEID = "themeid";

	public static final String LIKECOUNT = "likecount";

	public static final String CACHETIME = "cachetime";

	public static final String LIKED = "liked";

	public static final int THEMEID_INDEX = 0;

	public static final int LIKECOUNT_INDEX = 1;

	public static final int CACHETIME_INDEX = 2;

	public static final int LIKED_INDEX = 3;
	
	private static volatile ThemeLikeCountTable mInstance=null;
	
	public static ThemeLikeCountTable getInstance(){
		if(null==mInstance){
			synchronized (ThemeLikeCountTable.class) {
				if(null==mInstance){
					mInstance= new ThemeLikeCountTable("theme_like_count");
				}
			}
		}
		return mInstance;
	}
	
	private ThemeLikeCountTable(String tblName) {
		super(tblName);
		// The order matches the index constants: themeid is 0, likecount is 1, cachetime is 2 and
		// liked is 3.
		mQueryColumns = new String[] { THEMEID, LIKECOUNT, CACHETIME, LIKED };
	}

	@Override
	public String getCreateSQL() {
		// With no conflict clause on themeid, inserting a theme that is already stored fails
		// instead of replacing it.
		return "CREATE TABLE " + mTableName + " (" + THEMEID + " TEXT PRIMARY KEY, " + LIKECOUNT
				+ " INTEGER, " + CACHETIME + " TEXT, " + LIKED + " INTEGER);";
	}
}

/*
 * Id-level form of the theme main page: theme id entries, top and page sub items, and categories.
 * toString prints the top sub items, categories and theme ids, but not mPageSubList.
 */
package com.obtatec.change.business.theme.model;

import com.obtatec.change.business.BaseSubItem;

import java.util.ArrayList;
import java.util.List;

public class ThemeMainIdInfo {
    public List<OnLineThemeIdInfo> mIdList = new ArrayList<OnLineThemeIdInfo>();
    
    public List<BaseSubItem> mTopSubList = new ArrayList<BaseSubItem>();
    public List<BaseSubItem> mPageSubList = new ArrayList<BaseSubItem>();
    
    public List<ThemeCategoryInfo> mCategoryList = new ArrayList<ThemeCategoryInfo>();

	/**
	 * Each section is skipped when its list is null; top sub items show only their screen
	 * sequence, categories their class id and name, and theme entries only the id.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();

		if (mTopSubList != null) {
        	builder.append("***mTopSubList.size():"+mTopSubList.size()+"\n");
        	for (BaseSubItem e : mTopSubList) {
        		builder.append(" mScreen_Sequence=").append(e.mScreenSequence);
        		builder.append("\n");
        	}
        }
		
		if (mCategoryList != null) {
        	builder.append("***mCategoryList.size():"+mCategoryList.size()+"\n");
        	for (ThemeCategoryInfo e : mCategoryList) {
        		builder.append(" classId=").append(e.classId);
        		builder.append(" mClassName=").append(e.mClassName);
        		builder.append("\n");
        	}
        }
		
		if (mIdList != null) {
			builder.append("***mNewIdList.size():"+mIdList.size()+"\n");
			for (OnLineThemeIdInfo e : mIdList) {
				builder.append(" mThemeId=").append(e.mThemeId);
				builder.append("\n");
			}
		}

		return builder.toString();
	}
}

/*
 * Groups the online theme main page into top sub items, page sub items and a special theme list,
 * with emptiness checks and log strings over them. isEmpty and getThemeItemCount never look at
 * mPageSubList, so a page holding only page sub items counts as empty with zero themes.
 */
package com.obtatec.change.business.theme.model;

import com.obtatec.change.business.BaseSubItem;

import java.util.ArrayList;
import java.util.List;

public class OnlineThemeMainInfo {

    public List<BaseSubItem> mTopSubList = new ArrayList<BaseSubItem>();
    
    public List<BaseSubItem> mPageSubList = new ArrayList<BaseSubItem>();

    public List<OnLineThemeItemInfo> mSpecialThemeList = new ArrayList<OnLineThemeItemInfo>();
    
    

    /**
     * Reports empty when both the top sub list and the special theme list are null or empty; a
     * populated mPageSubList alone still gives true.
     */
    public boolean isEmpty() {
        boolean empty = true;
        if (!isListEmpty(mTopSubList) || !isListEmpty(mSpecialThemeList)) {
            empty = false;
        }
        return empty;
    }

    /**
     * Treats null the same as an empty list, so fields set to null do not throw here.
     */
    private <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Counts only special themes; e.g. 3 special themes alongside 5 top sub items returns 3.
     */
    public int getThemeItemCount() {
        int count = 0;
            if (mSpecialThemeList != null) {
                count += mSpecialThemeList.size();
            }
        return count;
    }
    
    
    /**
     * Short log summary with the sizes of the top and special lists, each line skipped when its
     * list is null.
     */
    public String getSizeInfo(){
    	StringBuilder builder = new StringBuilder();
    	
    	if (mTopSubList != null) {
    		builder.append("***mTopSubList.size():"+mTopSubList.size()+"\n");
    	}
    	
    	
    	if (mSpecialThemeList != null) {
    		builder.append("***mSpecialThemeList.size():"+mSpecialThemeList.size()+"\n");
    	}
    	
    	return builder.toString();
    }

    /**
     * Full dump: each top or page sub item prints its screen sequence and sub id, and each special
     * theme prints its own toString, one per line; null lists are skipped.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();

        if (mTopSubList != null) {
            builder.append("***mAdInfoList.size():"+mTopSubList.size()+"\n");
        	for (BaseSubItem e : mTopSubList) {
        		builder.append(" mScreen_Sequence=").append(e.mScreenSequence);
        		builder.append(" mSubId=").append(e.mSubId);
        		builder.append("\n");
        	}
        }
        
        if (mPageSubList != null) {
            builder.append("***mPageList.size():"+mPageSubList.size()+"\n");
        	for (BaseSubItem e : mPageSubList) {
        		builder.append(" mScreen_Sequence=").append(e.mScreenSequence);
        		builder.append(" mSubId=").append(e.mSubId);
        		builder.append("\n");
        	}
        }
        
        if (mSpecialThemeList != null) {
            builder.append("***mSpecialThemeList.size():"+mSpecialThemeList.size()+"\n");
        	for (OnLineThemeItemInfo e : mSpecialThemeList) {
        		builder.append(e).append("\n");
        	}
        }

        return builder.toString();
    }

}

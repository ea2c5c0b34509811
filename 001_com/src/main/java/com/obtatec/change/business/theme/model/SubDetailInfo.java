/*
 * Detail of one sub item: its id, the themes it lists and one ad entry. isEmpty combines the theme
 * list check with the ad's own isEmpty.
 */
package com.obtatec.change.business.theme.model;

import java.util.ArrayList;
import java.util.List;

public class SubDetailInfo {

    public String mId;

    public List<OnLineThemeItemInfo> mThemeList = new ArrayList<OnLineThemeItemInfo>();
    
    public SubAdInfo mAdItemInfo = new SubAdInfo();

    /**
     * Empty only when there are no themes and the ad is null or has neither title nor URL; mId
     * plays no part.
     */
    public boolean isEmpty() {
        return (mThemeList == null || mThemeList.isEmpty()) &&
                (mAdItemInfo == null || mAdItemInfo.isEmpty());
    }
    
    /**
     * Writes one line per theme with its id, download URL, update time and title, then appends the
     * ad through its toString.
     */
    public String toString(){
    	StringBuilder builder = new StringBuilder("SubItemDetailInfo------>");
    	if (mThemeList != null && mThemeList.size() > 0) {
            builder.append("mThemeList=");
    		for (OnLineThemeItemInfo theme : mThemeList) {
    			builder.append(theme.themeId).append(" ").append(theme.downloadUrl)
    			.append(" ").append(theme.lastUpdateTime).append(" ").append(theme.title)
    			.append(" ").append("\n");
    		}
    	}
    	
    	if (mAdItemInfo != null) {
            builder.append(" mAdItemInfo=").append(mAdItemInfo);
    	}
    	
    	return builder.toString();
    }
}

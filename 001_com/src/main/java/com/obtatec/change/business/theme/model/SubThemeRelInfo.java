/*
 * Plain pair linking a theme id to a sub item id, printed as sub id then theme id.
 */
package com.obtatec.change.business.theme.model;

public class SubThemeRelInfo {
    public String mThemeId;
    public String mSubId;
    
    public String toString(){
    	StringBuilder builder = new StringBuilder();
    	builder.append(" mSubId=").append(mSubId).append(" mThemeId=").append(mThemeId);
    	return builder.toString();
    }
}

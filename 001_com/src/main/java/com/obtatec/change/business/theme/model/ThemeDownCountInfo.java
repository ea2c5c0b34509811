/*
 * Download count of one theme with the time it was cached; fields start as null and zero until
 * filled.
 */
package com.obtatec.change.business.theme.model;

public class ThemeDownCountInfo {
    public String mThemeId = null;
    public int mDownCount = 0;
    public String mCacheTime = null;
    
    public String toString(){
    	StringBuilder builder = new StringBuilder();
    	builder.append("mThemeId=").append(mThemeId).append(" mDownCount=").append(mDownCount)
    	.append(" mCacheTime=").append(mCacheTime);
    	return builder.toString();
    }
}

/*
 * Like count of one theme with its cache time and whether it is liked, using 0 for not liked and 1
 * for liked; all fields start unset.
 */
package com.obtatec.change.business.theme.model;

public class ThemeLikeCountInfo {
    public String mThemeId = null;
    public int mLikeCount = 0;
    public String mCacheTime = null;
    public int mLiked = 0;//0表示未点赞，1表示已点赞
    
    public String toString(){
    	StringBuilder builder = new StringBuilder();
    	builder.append("mThemeId=").append(mThemeId).append(" mLikeCount=").append(mLikeCount)
    	.append(" mCacheTime=").append(mCacheTime).append(" mLiked=").append(mLiked);
    	return builder.toString();
    }
}

/*
 * Holds the like count, cache time and liked flag for one theme; both numbers start at 0.
 */
package com.obtatec.change.business.theme.model;

public class ThemeLikeInfo {
    public String themeId = null;
    public int mLikeCount = 0;
    public String cacheTime = null;
    public int mLiked = 0;

    @Override
    public String toString() {
        return "mThemeId=" + themeId + " mLikeCount=" + mLikeCount + " mCacheTime=" + cacheTime + " mLiked=" + mLiked;
    }
}

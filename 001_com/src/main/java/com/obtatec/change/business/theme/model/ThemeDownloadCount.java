/*
 * Holds a download count for one theme with a cache time string; the count starts at 0.
 */
package com.obtatec.change.business.theme.model;

public class ThemeDownloadCount {
    public String themeId = null;
    public int downCount = 0;
    public String cacheTime = null;

    @Override
    public String toString() {
        return "mThemeId=" + themeId + " mDownCount=" + downCount + " mCacheTime=" + cacheTime;
    }
}

/*
 * Holds per-theme download and like counters, all starting at 0, with a toString that logs every
 * field.
 */
package com.obtatec.change.business.theme.model;

public class ThemeCountInfo {
    public String themeId;
    public int downCount = 0;
    public int mLikeCount = 0;
    public int mLiked = 0;

    @Override
    public String toString() {
        return "mThemeID=" + themeId + " mDownCount=" + downCount + " mLikeCount=" + mLikeCount + " mLiked=" + mLiked;
    }
}

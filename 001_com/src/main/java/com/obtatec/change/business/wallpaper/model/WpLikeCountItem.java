package com.obtatec.change.business.wallpaper.model;

import java.io.Serializable;

/**
 * Like count of a wallpaper.
 */
public class WpLikeCountItem implements Serializable {
    /**
     * Shares its serialVersionUID with other classes, which is harmless because the check is per
     * class. mGNId starts at -1, so an id that was never set reads -1.
     */
    private static final long serialVersionUID = -3969661473255467644L;
    // GN wallpaperID identity
    public int mGNId = -1;
    public long mLikeCount;
    // The time of the last request
    public long mLastRequestTime = 0;
    /**
     * Whether the wallpaper is liked.
     */
    public int mLiked;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("-------\n");
        builder.append("mGNId ").append(mGNId)
                .append(" mLikeCount ").append(mLikeCount)
                .append(" mLastRequestTime ").append(mLastRequestTime)
                .append(" mLiked ").append(mLiked);
        return builder.toString();
    }
}

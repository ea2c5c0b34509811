/*
 * Serializable record of a live wallpaper's like count, last update time and liked flag as an int,
 * printed by toString.
 */
package com.obtatec.change.business.wallpaper.model;

import java.io.Serializable;

public class LiveWallpaperLikeCountItem implements Serializable {

    private static final long serialVersionUID = -1287116147668569768L;

    public int mLiveWallpaperId;
    public long mLikeCount;
    /**
     * Printed after the separator line, together with the id, count and liked flag.
     */
    public long mLastUpdateTime;
    /**
     * Whether the live wallpaper is liked.
     */
    public int mHasLiked;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("-------\n");
        builder.append("mLiveWallpaperId ").append(mLiveWallpaperId)
                .append(" mLikeCount ").append(mLikeCount)
                .append(" mLastUpdateTime ").append(mLastUpdateTime)
                .append(" mHasLiked ").append(mHasLiked);
        return builder.toString();
    }
}

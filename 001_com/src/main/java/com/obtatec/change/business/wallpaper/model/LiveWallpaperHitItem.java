/*
 * Pairs the download-count and like-count records of a live wallpaper and prints both; either part
 * may be null.
 */
package com.obtatec.change.business.wallpaper.model;

import java.io.Serializable;

public class LiveWallpaperHitItem implements Serializable {

    private static final long serialVersionUID = -3724116961872314260L;

    public LiveWallpaperDownCountItem mLiveWallpaperDownCountItem;
    public LiveWallpaperLikeCountItem mLiveWallpaperLikeCountItem;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("LiveWallpaperDownCountItem ");
        // Either part may be missing, so a null part prints as " null " rather than throwing.
        if (null != mLiveWallpaperDownCountItem) {
            sb.append(mLiveWallpaperDownCountItem.toString());
        } else {
            sb.append(" null ");
        }
        sb.append(" LiveWallpaperLikeCountItem ");
        if (null != mLiveWallpaperLikeCountItem) {
            sb.append(mLiveWallpaperLikeCountItem.toString());
        } else {
            sb.append(" null ");
        }
        return sb.toString();
    }
}

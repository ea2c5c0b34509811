/*
 * Serializable record of a live wallpaper's download count and the time it was last updated.
 */
package com.obtatec.change.business.wallpaper.model;

import java.io.Serializable;

/**
 * Download count of a live wallpaper.
 */
public class LiveWallpaperDownCountItem implements Serializable {
    /**
     * Fixed version id; changing it stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = -7368710616283532871L;
    // GN livewallpaperID identity
    public int mLiveWallpaperId;
    public long mDownloadCount;
    // The last updated time
    public long mUpdateTime;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // A separator line comes before the fields, so each item starts a new block in logs.
        builder.append("-------\n");
        builder.append("mLiveWallpaperId ").append(mLiveWallpaperId)
                .append(" mDownloadCount ").append(mDownloadCount)
                .append(" mUpdateTime ").append(mUpdateTime);
        return builder.toString();
    }
}

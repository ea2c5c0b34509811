/*
 * Serializable record of one wallpaper's download count, with the time it was last requested,
 * which starts at 0.
 */
package com.obtatec.change.business.wallpaper.model;

import java.io.Serializable;

/**
 * Download count of a wallpaper.
 */
public class WpDownloadCountItem implements Serializable {
    /**
     * Fixed version id; changing it stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = -3969661473255467644L;
    // GN wallpaperID identity
    public int mGNId;
    public long mDownloadCount;
    // The time of the last request
    public long mLastRequestTime = 0;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("-------\n");
        builder.append("mGNId ").append(mGNId)
                .append(" mDownloadCount ").append(mDownloadCount)
                .append(" mLastRequestTime ").append(mLastRequestTime);
        return builder.toString();
    }
}

/*
 * Tracks one wallpaper download: ids, the source URL, the local path, status, retry count and
 * progress, plus the listener told of updates. Equality uses downloadId alone, so two items with
 * the same downloadId count as the same download whatever their other fields.
 */
package com.obtatec.change.business.wallpaper.model;

public class WallPaperDownloadItem {
    public int mGNId;
    public int mType;
    public int storageId;
    public String mName;
    public String mSuffix;// 图片后缀
    public long downloadId;
    public int mStatus;
    public DownloadListener listener;
    public String downloadUrl;
    public String localPath;
    public String catIdentity;
    public int retryCount;
    public int percent;// 下载百分比
    public long sizeBytes;

    /**
     * Only downloadId is compared; mGNId, URL and path play no part.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof WallPaperDownloadItem
                && (downloadId == ((WallPaperDownloadItem) obj).downloadId);
    }

    @Override
    public int hashCode() {
        // With assertions enabled this throws AssertionError; otherwise every instance returns 42,
        // so equal items always share a hash.
        assert (false) : "hashCode not designed";
        return 42; // any arbitrary constant will do
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("mDownload_Id ").append(downloadId)
                .append(" mGN_Id ").append(mGNId)
                .append(" mName ").append(mName)
                .append(" mDownloadUrl ").append(downloadUrl)
                .append(" mLocalPath ").append(localPath)
                .append(" percent ").append(percent)
                .append(" mStatus " + mStatus)
                .append(" mType ").append(mType)
                .append(" mCatIdentity ").append(catIdentity)
                .append(" mStorageId ").append(storageId);
        return builder.toString();
    }
}

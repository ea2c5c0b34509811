/*
 * Mutable record for one download, holding its id, URL, local path, progress, status and type
 * fields. Identity rests only on mDownloadId, which equals compares and hashCode folds into an
 * int. An optional CallBack can be attached to hand the item back after an operation on it.
 */
package com.obtatec.change.business.model;

public class DownloadItem {

    public long mDownloadId;

    public int mGNId;

    public String mName;

    public String mDownloadUrl;

    public String mLocalPath;

    public int mPercent;

    public int mStatus;

    public int mType;

    public String mCatIdentity;

    public int mStorageId;

    public int mResFrom = 0;
    
    public String mSuffix;
    
    public long mFileSize;
    
    public int mActionType;
    
    /**
     * Optional listener; it may be null, so check it before calling it.
     */
    public CallBack mCallBack;

    public interface CallBack {

        public void downloadOperationResult(DownloadItem di);

    }

    @Override
    public String toString() {
        return "mDownload_Id " + mDownloadId + " mGN_Id " + mGNId + " mName "
                + mName + " mDownloadUrl " + mDownloadUrl + " mLocalPath "
                + mLocalPath + " percent " + mPercent + " mStatus " + mStatus
                + " mType " + mType + " mCatIdentity " + mCatIdentity
                + " mStorageId " + mStorageId + " mResFrom " + mResFrom;
    }

    /**
     * Two items with the same download id are equal even if every other field differs.
     */
    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof DownloadItem
                && ((DownloadItem) obj).mDownloadId == mDownloadId;
    }

    @Override
    public int hashCode() {
        // hashCode uses mDownloadId, as equals does; with assertions on this throws.
        assert false : "hashCode not designed";
        return (int) (mDownloadId ^ (mDownloadId >>> 32));
    }
}

/*
 * Holds praise and download counts for one item, with an update time and a praised flag; both
 * counts start at -1 until assigned.
 */
package com.obtatec.change.business.model;

public class InteractItemInfo {

    public int mItemId;

    public int mPraiseCount = -1;

    public int mDownloadCount = -1;

    public long mUpdateTime;
    
    public int mPraised = 0;

    public String toString() {
        String result = "ItemId " + mItemId + " Praise Count " + mPraiseCount
                + " mDownloadCount " + mDownloadCount + " UpdateTime "
                + mUpdateTime + " mPraised "+mPraised;
        return result;
    }
}

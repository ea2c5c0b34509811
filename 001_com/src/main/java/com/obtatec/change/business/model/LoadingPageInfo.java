/*
 * Plain record for a loading page: show flag, image URL, page time text and last update time, with
 * a one-line toString.
 */
package com.obtatec.change.business.model;

public class LoadingPageInfo {

    public int mShowFlag;
    public String mImageUrl;
    public String mPageTime;
    public long mLastUpdateTime;
    
    @Override
    public String toString() {
        String result = "mShowFlag=" + mShowFlag + " mImageUrl="
                + mImageUrl + " mPageTime=" + mPageTime
                + " mLastUpdateTime=" + mLastUpdateTime;
        return result;
    }
}

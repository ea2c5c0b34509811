/*
 * Holds the fields shared by every downloadable or installed item: an id, used as the cache key, a
 * local path, compared against files found on the device, and display and state data.
 */
package com.obtatec.change.business.base;

public class BaseDetailItem {
    //必备项
    public String mId;
    public String mName;
    public String mImgThumb;
    public String mDownloadPath;
    //非必备项
    public String mImgDetail; //这里存储的是宣传大图的url
    public String mAuth;
    public String mOnLineTime;
    public String mLocalPath; // 与mDownloadPath辩证的存在
    public int mCurrentFlag;  // 1 当前启用 0 未启用
    public String mSize;  // 壁纸带大小

    @Override
    public String toString() {
        return "  mId=" + mId + " mName=" + mName + " mImgThumb=" + mImgThumb +
                " mDownloadPath=" + mDownloadPath + " mCurrentFlag=" + mCurrentFlag;
    }
}

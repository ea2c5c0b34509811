/*
 * Serializable record of one day's recommendation: bunch id, title, date, last fetch time, color
 * and the list of wallpapers received. toString prints the header fields and then every
 * wallpaper's own toString.
 */
package com.obtatec.change.business.wallpaper.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class WallpaperDailyRecmdItem implements Serializable {
    private static final long serialVersionUID = -7810698578824268999L;
    public int mCount;
    public int mGNBunchID;
    public String mDailyTitle;
    // 某一天推荐来的墙纸
    public long mDate;
    // 某一次拉取墙纸的时间戳
    public long mLastRequestTime;
    /**
     * Raw list; toString casts each element to WallpaperNetItem.
     */
    public List mNetWallPaperList;// List<WallpaperNetItem>

    public String mColor;// 颜色

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\n mGN_BunchID ").append(mGNBunchID).append("\n")
                .append("mDailyTitle ").append(mDailyTitle).append("\n")
                .append("mDate ").append(mDate).append("\n")
                .append("lastRequestTime ").append(mLastRequestTime).append("\n");
        // A null list is skipped; any element that is not a WallpaperNetItem makes the cast below
        // throw ClassCastException.
        if (null != mNetWallPaperList) {
            Iterator it = mNetWallPaperList.iterator();
            while (it.hasNext()) {
                WallpaperNetItem item = (WallpaperNetItem) it.next();
                sb.append(item.toString());
            }
        }
        return sb.toString();
    }
}

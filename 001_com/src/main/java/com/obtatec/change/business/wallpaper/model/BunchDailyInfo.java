/*
 * Carries the last bunch timestamp and the list of daily recommendations fetched with it; toString
 * prints both under m-prefixed labels.
 */
package com.obtatec.change.business.wallpaper.model;

import java.util.List;

public class BunchDailyInfo {
    public long lastBunchDate;// 上一次波次的时间戳
    /**
     * Raw list; per the trailing note its elements are WallpaperDailyRecmdItem, which the compiler
     * does not check.
     */
    public List dailyRecmdItemList;// WallpaperDailyRecmdItem

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("mLastBunchDate=").append(lastBunchDate)
                .append(" mDailyRecmdItemList=").append(dailyRecmdItemList);
        return builder.toString();
    }
}

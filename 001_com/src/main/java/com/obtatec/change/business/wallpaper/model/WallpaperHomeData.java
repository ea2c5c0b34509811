/*
 * Home-screen payload: a daily id plus lists of daily recommendations and subject items, dumped by
 * toString.
 */
package com.obtatec.change.business.wallpaper.model;

import java.util.Iterator;
import java.util.List;

public class WallpaperHomeData {
    public int dailyId = 0;
    public List dailyRecmdItems;// List<WallpaperDailyRecmdItem>
    public List subItems;// List<WallpaperSubItem>

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n").append("@@@@@@@@@@@@@@").append("\n");
        builder.append(" dailyId =").append(dailyId);
        // Each list is skipped when null; its elements are cast to the noted types, so a wrong
        // element type throws ClassCastException.
        if (null != dailyRecmdItems) {
            Iterator it1 = dailyRecmdItems.iterator();
            while (it1.hasNext()) {
                WallpaperDailyRecmdItem item = (WallpaperDailyRecmdItem) it1.next();
                builder.append(item.toString());
            }
        }
        if (null != subItems) {
            Iterator it2 = subItems.iterator();
            while (it2.hasNext()) {
                WallpaperSubItem item = (WallpaperSubItem) it2.next();
                // Each subject item ends with a newline; daily items supply their own breaks.
                builder.append(item.toString() + "\n");
            }
        }
        return builder.toString();
    }
}

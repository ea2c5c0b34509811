/*
 * Mutable record pairing a wallpaper id with a sub id, plus update time and sortId.
 */
package com.obtatec.change.business.wallpaper.model;

public class WallpaperSubRelation {
    public int mId;

    public int mWallpaperId;
    public int mSubId;

    public long mUpdateTime;

    public int sortId;
}

/*
 * Links one wallpaper id to the bunch it came from, with a sort index.
 */
package com.obtatec.change.business.wallpaper.model;

// 波次和墙纸关系
public class BunchWallpaperRel {
    public int mId;
    public int wpId;
    public int mGNBunchId;// 表明来自哪个波次
    public int sortIndex;
}

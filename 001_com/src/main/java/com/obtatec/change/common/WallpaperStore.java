/*
 * Process-wide holder of seven untyped Object slots, so one part of the app can set a value and
 * another can read it later without passing it through an Intent. Every getter returns null until
 * its setter runs, and reset nulls all seven at once. Callers must cast what they read back to the
 * type that was stored, or the cast throws ClassCastException.
 */
package com.obtatec.change.common;

public class WallpaperStore {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static WallpaperStore sInstance = null;
    /**
     * Read and written only through getData and setData.
     */
    private Object mData = null;
    private Object themeInfo = null;
    private Object themeDetail = null;
    private Object wallpaperInfo = null;
    private Object wallpaperDetail = null;
    private Object adInfo =null;
    private Object sortInfo = null;

    private WallpaperStore() {}

    public static WallpaperStore getInstance() {
        if (sInstance == null) {
            sInstance = new WallpaperStore();
        }
        return sInstance;
    }

    public Object getThemeInfo() {
        return themeInfo;
    }

    public Object getThemeDetail() {
        return themeDetail;
    }

    public Object getWallpaperInfo() {
        return wallpaperInfo;
    }

    public Object getWallpaperDetail() {
        return wallpaperDetail;
    }

    public Object getAdInfo() {
        return adInfo;
    }
    
    public Object getSortInfo() {
    	return sortInfo;
    }

    /**
     * Stores its argument into themeInfo despite the parameter's name.
     */
    public void setThemeInfo(Object threadInfo) {
        this.themeInfo = threadInfo;
    }

    public void setThemeDetail(Object threadDetail) {
        this.themeDetail = threadDetail;
    }

    public void setWallpaperInfo(Object wallpaperInfo) {
        this.wallpaperInfo = wallpaperInfo;
    }

    public void setWallpaperDetail(Object wallpaperDetail) {
        this.wallpaperDetail = wallpaperDetail;
    }

    public void setData(Object data) {
        this.mData = data;
    }

    public void setAdInfo(Object adInfo) {
        this.adInfo = adInfo;
    }
    
    public void setSortInfo(Object sortInfo) {
    	this.sortInfo = sortInfo;
    }

    public Object getData() {
        return mData;
    }

    /**
     * Clears every slot, including mData, so all getters return null again until the next set.
     */
    public void reset() {
        mData = null;
        themeInfo = null;
        themeDetail = null;
        wallpaperInfo = null;
        wallpaperDetail = null;
        adInfo = null;
        sortInfo = null;
    }
}
